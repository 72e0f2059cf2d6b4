/*
 * Countdown timer for a verification-code button: each tick disables it and shows the seconds
 * left, and the end re-enables it with a retry label. Both callbacks first check the owning
 * Activity, and once it is finishing they stop changing the button.
 */
package com.selririo.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时期间按钮不可点并显示剩余秒数，结束后显示“重新获取”并恢复可点
 * 所在界面已关闭时停止计时，不再改动按钮
 */
public class TimeCountUtil extends CountDownTimer {
    private final Activity activity;
    private final Button button;

    /**
     * @param activity          按钮所在的界面
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 每次刷新的间隔（毫秒）
     * @param button            获取验证码的按钮
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cancelling here stops later ticks, so a closing screen gets no more label updates.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        // Rounds up: 2001 ms left gives "(3s)", and 1 ms gives "(1s)".
        button.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        button.setText("重新获取");
        button.setEnabled(true);
    }
}
