/*
 * Starts payment for an order along one of two paths, chosen by buttonBean.orderType. Type 2 opens
 * the order form screen with the order id and type as extras. Any other type asks the server for
 * payment details, sending the order id and the bean's payType as the pay code, then copies each
 * field of the response data into extras for the payment screen. Failures toast the server's
 * message.
 */
package com.selririo.businessutils;

import android.content.Intent;
import android.view.View;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;
import com.selririo.meimei.lichengkongjian.mine.ActivityShowGoPay;
import com.selririo.network.filter.GoPayRequestFilter;
import com.selririo.network.responsebean.GoPayResponseBean;
import com.selririo.utils.ToastUtils;

public class GoPayRequest {
    OrderButtonBean buttonBean;
    OrderListUtils orderListUtils;

    public GoPayRequest(OrderListUtils orderListUtils) {
        this.orderListUtils=orderListUtils;
        this.buttonBean = orderListUtils.buttonBean;
    }

    public void goPay() {
        // For example, orderType 2 opens OrderFormActivity directly, while orderType 1 or 3 goes
        // through goPayDetail and a server round trip.
        if (buttonBean.orderType == 2) {
            Intent i = new Intent(buttonBean.activity, OrderFormActivity.class);
            // The key is "oderId", not the "orderId" used by other screens, so the receiving
            // screen must read this exact key.
            i.putExtra("oderId", buttonBean.orderId);
            i.putExtra("type",buttonBean.orderType);
            buttonBean.activity.startActivity(i);
        } else {
            goPayDetail(buttonBean.orderId);
        }
    }


    public void goPayDetail(String order_id) {

        GoPayRequestFilter filter = new GoPayRequestFilter(buttonBean.activity);
        filter.requestBean.method = "goPay";
        filter.requestBean.order_id = order_id;
        // The pay code is taken from the bean, not chosen here, so the caller must set payType
        // before pressing the button.
        filter.requestBean.pay_code = buttonBean.payType;
        filter.offerErrorParams(buttonBean.rootView);
        filter.isTransparence = true;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoPayResponseBean>() {
            @Override
            public void onSuccess(GoPayResponseBean goPayResponseBean) {
                Intent i = new Intent(buttonBean.activity, ActivityShowGoPay.class);
                // All eleven extras come from the same getData() object, each under a key that
                // matches its response field name.
                i.putExtra("order_id", goPayResponseBean.getData().getOrder_id());
                i.putExtra("order_price", goPayResponseBean.getData().getOrder_price());
                i.putExtra("pay_name", goPayResponseBean.getData().getPay_name());
                i.putExtra("pay_code", goPayResponseBean.getData().getPay_code());
                i.putExtra("title", goPayResponseBean.getData().getTitle());
                i.putExtra("body", goPayResponseBean.getData().getBody());
                i.putExtra("timestamp", goPayResponseBean.getData().getTimestamp());
                i.putExtra("notify_url", goPayResponseBean.getData().getNotify_url());
                i.putExtra("pay_url", goPayResponseBean.getData().getPay_url());
                i.putExtra("ext1", goPayResponseBean.getData().getExt1());
                i.putExtra("gift_score", goPayResponseBean.getData().getGift_score());
                buttonBean.activity.startActivity(i);
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                ToastUtils.showToast(requestError.mess);
            }
        });
    }
}
