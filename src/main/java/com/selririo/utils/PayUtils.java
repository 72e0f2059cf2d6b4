/*
 * Starts payment for an order and reports a pay-method code and a result to one listener kept in a
 * field. toPay, or the package-level payByWeChat used by PayNewUtils, first replaces that listener
 * and resets the waitingWx flag, then branches on the pay code. The WeChat path clears the stored
 * result key, marks waitingWx and sends the request; the later onResume reads whatever value was
 * stored under that key. The bank path opens a web page, and onActivityResult reports when it
 * returns. With no listener, results appear as toasts.
 */
package com.selririo.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selririo.meimei.lichengkongjian.been.Order;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付：按订单的 pay_code 调起对应的支付方式，结果通过 OnPayResultListener 回调
 * （result 0 为支付成功，1 为未支付/失败）。
 * - wxpay：向微信发起支付；微信的结果由 WXPayEntryActivity 存入 SPUtils 的 "wxpay_result"，
 *   用户回到本界面时（界面把 onResume 转给 onResume()）读取并回调。未装微信或发起失败时立即回调 1。
 * - xingwang：在网页中打开订单的 pay_url 完成银行卡支付；网页无法把结果交回应用，
 *   返回本界面时（界面把 onActivityResult 转给 onActivityResult()）回调 1，支付状态以订单为准。
 * - alipay 及其他：应用中没有可调起的支付宝，立即回调 1。
 */
public class PayUtils {
    /**
     * 回调中的支付方式
     */
    private static final int PAY_UNKNOWN = 0;
    private static final int PAY_WX = 1;
    private static final int PAY_ALI = 2;
    private static final int PAY_BANK = 3;

    private static final int RESULT_PAID = 0;
    private static final int RESULT_UNPAID = 1;

    /**
     * Request code used to recognise the return from the bank payment page in onActivityResult;
     * other request codes are ignored there.
     */
    private static final int REQUEST_BANK_PAY = 0x5a01;
    /**
     * Preference key under which the WeChat result is expected. It is cleared before sending and
     * again after reading, so a stale value is not reused.
     */
    private static final String KEY_WX_RESULT = "wxpay_result";

    private final Activity activity;
    /**
     * Replaced on each toPay or three-argument payByWeChat call, so only the latest caller is
     * notified. Null means results are shown as toasts.
     */
    private OnPayResultListener listener;
    /**
     * 已向微信发起支付、还在等待用户回到本界面
     */
    private boolean waitingWx;

    public interface OnPayResultListener {
        /**
         * @param payCode 支付方式：1 微信，2 支付宝，3 银行卡，0 未知
         * @param result  0 支付成功，1 未支付或失败
         */
        void payResult(int payCode, int result);
    }

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付订单，结果只以提示告知
     */
    public void toPay(Order order) {
        toPay(order, null);
    }

    /**
     * Clearing waitingWx stops a pending WeChat payment from an earlier call from producing a
     * callback in onResume. A null order reports PAY_UNKNOWN and unpaid; a null or unrecognised
     * pay code falls to the last branch.
     */
    public void toPay(Order order, OnPayResultListener listener) {
        this.listener = listener;
        waitingWx = false;
        if (order == null) {
            toast("订单信息有误");
            report(PAY_UNKNOWN, RESULT_UNPAID);
            return;
        }
        String payCode = order.getPay_code();
        if ("wxpay".equals(payCode)) {
            payByWeChat(order);
        } else if ("xingwang".equals(payCode)) {
            payByBank(order);
        } else if ("alipay".equals(payCode)) {
            toast("无法调起支付宝");
            report(PAY_ALI, RESULT_UNPAID);
        } else {
            toast("不支持的支付方式");
            report(PAY_UNKNOWN, RESULT_UNPAID);
        }
    }

    private void payByWeChat(Order order) {
        // The order's ext1 carries the WeChat parameters, and its timestamp is only the fallback.
        payByWeChat(order.getExt1(), order.getTimestamp());
    }

    /**
     * 网页（PayNewUtils）发起的微信支付：params 为服务端给出的支付参数
     */
    void payByWeChat(String params, String timestamp, OnPayResultListener listener) {
        // Package-private so PayNewUtils can use this instance's listener and waiting state. Like
        // toPay, it replaces the listener and clears waitingWx first.
        this.listener = listener;
        waitingWx = false;
        payByWeChat(params, timestamp);
    }

    private void payByWeChat(String params, String timestamp) {
        // A new API object is created and registered for each payment. If WeChat is not installed,
        // unpaid is reported at once and waitingWx stays false.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WX_APP_ID);
        api.registerApp(Constants.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            toast("未安装微信");
            report(PAY_WX, RESULT_UNPAID);
            return;
        }
        PayReq req = buildWxPayReq(params, timestamp);
        // 清掉上一次的结果，回到本界面时只认这次支付写入的值
        SPUtils.remove(activity, KEY_WX_RESULT);
        // The flag is set before sendReq so the onResume after returning from WeChat sees the
        // pending payment. If sending fails, it is cleared again and unpaid is reported
        // immediately.
        waitingWx = true;
        if (!api.sendReq(req)) {
            waitingWx = false;
            toast("调起微信支付失败");
            report(PAY_WX, RESULT_UNPAID);
        }
    }

    /**
     * 微信支付参数：ext1 为服务端返回的 JSON（appid、partnerid、prepayid、noncestr、timestamp、
     * package、sign）；不是 JSON 时把它当作 prepay_id
     */
    private static PayReq buildWxPayReq(String params, String fallbackTimestamp) {
        // Starts from defaults (the app id, the fixed package value and the fallback timestamp)
        // that JSON fields override where present. optString gives an empty string for an absent
        // partnerid, prepayid, noncestr or sign. Empty params return only the defaults. Example:
        // params "abc" is not a JSON object, so the parse throws, "abc" becomes prepayId and the
        // defaults stay.
        PayReq req = new PayReq();
        req.appId = Constants.WX_APP_ID;
        req.packageValue = "Sign=WXPay";
        req.timeStamp = fallbackTimestamp;
        if (TextUtils.isEmpty(params)) {
            return req;
        }
        try {
            JSONObject json = new JSONObject(params);
            req.appId = json.optString("appid", req.appId);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp", req.timeStamp);
            req.packageValue = json.optString("package", req.packageValue);
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            req.prepayId = params;
        }
        return req;
    }

    private void payByBank(Order order) {
        // A missing pay_url reports unpaid at once. Otherwise the outcome comes only through
        // onActivityResult with REQUEST_BANK_PAY, and the page title is the order's pay name.
        String url = order.getPay_url();
        if (TextUtils.isEmpty(url)) {
            toast("缺少支付地址");
            report(PAY_BANK, RESULT_UNPAID);
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", order.getPay_name());
        activity.startActivityForResult(intent, REQUEST_BANK_PAY);
    }

    /**
     * 界面的 onResume 转到这里：从微信回来时读取支付结果
     */
    public void onResume() {
        // Ordinary resumes report nothing because no WeChat request is pending. The flag is
        // cleared before reading, so each payment produces at most one report.
        if (!waitingWx) {
            return;
        }
        waitingWx = false;
        // The default is a String, so SPUtils reads with getString. Only a value stored as the
        // string "0" counts as paid; a missing key, or a value stored with another type, comes
        // back as "" and reports unpaid.
        Object value = SPUtils.get(activity, KEY_WX_RESULT, "");
        SPUtils.remove(activity, KEY_WX_RESULT);
        // errCode 0 为成功，其余（-1 错误、-2 取消）或没有结果都算未支付
        report(PAY_WX, "0".equals(String.valueOf(value)) ? RESULT_PAID : RESULT_UNPAID);
    }

    /**
     * 界面的 onActivityResult 转到这里：从银行卡支付网页返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from the bank page reports unpaid, whatever resultCode and data hold; the
        // real status has to be checked on the order.
        if (requestCode == REQUEST_BANK_PAY) {
            report(PAY_BANK, RESULT_UNPAID);
        }
    }

    /**
     * With a listener the result goes only to it; without one the user sees a paid or unpaid
     * toast.
     */
    private void report(int payCode, int result) {
        if (listener != null) {
            listener.payResult(payCode, result);
        } else {
            toast(result == RESULT_PAID ? "支付成功" : "支付未完成");
        }
    }

    private void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
