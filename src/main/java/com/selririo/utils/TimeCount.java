/*
 * Countdown timer that drives a verification-code button's label: each tick disables the view and
 * shows the seconds left, and finishing re-enables it with a resend label.
 */
package com.selririo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复为“重新发送”
 */
public class TimeCount extends CountDownTimer {
    private final TextView view;

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 每次刷新的间隔（毫秒）
     * @param view              显示倒计时的按钮
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // (millis + 999) / 1000 rounds up, so 1500 ms left shows 2 and 1 ms still shows 1, never
        // 0.
        view.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        view.setText("重新发送");
        view.setEnabled(true);
    }
}
