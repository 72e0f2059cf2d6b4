package com.selririo.utils;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 网页（app_pay）发起的支付：payCode 为支付方式，orderString 为服务端给出的支付参数
 * （微信为参数 JSON）。结果通过 OnPayResultListener 回调：code 0 支付成功，1 未支付/失败。
 * 微信的结果由 WXPayEntryActivity 存入 SPUtils 的 "wxpay_result"，回到页面时
 * （WebUtils.PayResume → onResume）读取；未装微信、发起失败、支付宝及其他方式立即回调 1。
 */
public class PayNewUtils {
    private static final int PAY_UNKNOWN = 0;
    private static final int PAY_WX = 1;
    private static final int PAY_ALI = 2;

    private static final int RESULT_PAID = 0;
    private static final int RESULT_UNPAID = 1;

    private static final String KEY_WX_RESULT = "wxpay_result";

    private final Activity activity;
    private OnPayResultListener listener;
    private boolean waitingWx;

    public interface OnPayResultListener {
        /**
         * @param payCode 支付方式：1 微信，2 支付宝，0 其他
         * @param code    0 支付成功，1 未支付或失败
         */
        void payResult(int payCode, int code);
    }

    public PayNewUtils(Activity activity) {
        this.activity = activity;
    }

    public void toPay(String payCode, String orderString, OnPayResultListener listener) {
        this.listener = listener;
        waitingWx = false;
        if ("wxpay".equals(payCode)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WX_APP_ID);
            api.registerApp(Constants.WX_APP_ID);
            if (!api.isWXAppInstalled()) {
                toast("未安装微信");
                report(PAY_WX, RESULT_UNPAID);
                return;
            }
            PayReq req = PayUtils.buildWxPayReq(orderString, String.valueOf(System.currentTimeMillis() / 1000));
            SPUtils.remove(activity, KEY_WX_RESULT);
            waitingWx = true;
            if (!api.sendReq(req)) {
                waitingWx = false;
                toast("调起微信支付失败");
                report(PAY_WX, RESULT_UNPAID);
            }
        } else if ("alipay".equals(payCode)) {
            toast("无法调起支付宝");
            report(PAY_ALI, RESULT_UNPAID);
        } else {
            toast("不支持的支付方式");
            report(PAY_UNKNOWN, RESULT_UNPAID);
        }
    }

    /**
     * 回到页面时调用：从微信回来则读取并回调支付结果
     */
    public void onResume() {
        if (!waitingWx) {
            return;
        }
        waitingWx = false;
        Object value = SPUtils.get(activity, KEY_WX_RESULT, "");
        SPUtils.remove(activity, KEY_WX_RESULT);
        report(PAY_WX, "0".equals(String.valueOf(value)) ? RESULT_PAID : RESULT_UNPAID);
    }

    private void report(int payCode, int code) {
        if (listener != null) {
            listener.payResult(payCode, code);
        }
    }

    private void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
