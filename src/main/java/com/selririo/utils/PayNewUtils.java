/*
 * Handles payments started from a web page. It maps the page's pay code string to a payment path
 * and relays the outcome to the caller's own listener. WeChat payment is delegated to a PayUtils
 * object, which keeps the pending state and reads the stored result. Alipay and unknown codes show
 * a toast and report unpaid right away.
 */
package com.selririo.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 网页（app_pay）发起的支付：payCode 为支付方式，orderString 为服务端给出的支付参数
 * （微信为参数 JSON）。结果通过 OnPayResultListener 回调：code 0 支付成功，1 未支付/失败。
 * 微信的结果由 WXPayEntryActivity 存入 SPUtils 的 "wxpay_result"，回到页面时
 * （WebUtils.PayResume → onResume）读取；未装微信、发起失败、支付宝及其他方式立即回调 1。
 */
public class PayNewUtils {
    private static final int PAY_UNKNOWN = 0;
    private static final int PAY_ALI = 2;

    private static final int RESULT_UNPAID = 1;

    private final Activity activity;
    /**
     * 微信支付与回到页面时读取结果，和订单支付（PayUtils）是同一套
     */
    private final PayUtils payUtils;

    public interface OnPayResultListener {
        /**
         * @param payCode 支付方式：1 微信，2 支付宝，0 其他
         * @param code    0 支付成功，1 未支付或失败
         */
        void payResult(int payCode, int code);
    }

    public PayNewUtils(Activity activity) {
        this.activity = activity;
        // Each instance owns its own PayUtils, so the pending WeChat state lives per PayNewUtils
        // object. onResume must be called on the same object that started the payment.
        this.payUtils = new PayUtils(activity);
    }

    public void toPay(String payCode, String orderString, final OnPayResultListener listener) {
        if ("wxpay".equals(payCode)) {
            // The timestamp is whole seconds since the epoch, for example 5000 ms gives "5". It is
            // used only when the parameters are not JSON or have no timestamp field.
            payUtils.payByWeChat(orderString, String.valueOf(System.currentTimeMillis() / 1000),
                    new PayUtils.OnPayResultListener() {
                        @Override
                        public void payResult(int payCode, int result) {
                            // Passes the payCode (1 for WeChat) and the result through unchanged
                            // to the caller's listener.
                            report(listener, payCode, result);
                        }
                    });
        } else if ("alipay".equals(payCode)) {
            toast("无法调起支付宝");
            report(listener, PAY_ALI, RESULT_UNPAID);
        } else {
            toast("不支持的支付方式");
            report(listener, PAY_UNKNOWN, RESULT_UNPAID);
        }
    }

    /**
     * 回到页面时调用：从微信回来则读取并回调支付结果
     */
    public void onResume() {
        payUtils.onResume();
    }

    /**
     * A null listener is allowed and then nothing is reported; unlike PayUtils.report there is no
     * toast fallback.
     */
    private static void report(OnPayResultListener listener, int payCode, int code) {
        if (listener != null) {
            listener.payResult(payCode, code);
        }
    }

    private void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
