/*
 * Asks the user for a refund reason and submits the refund application. refund shows a dialog with
 * a radio group; choosing an option closes the dialog and sends the order id, with the chosen
 * button's label as the reason. On success it shows a toast and, if orderListUtils has an
 * updateUI, asks it to refresh; on failure it only shows a toast. The dialog is created once from
 * buttonBean.activity and reused, with its layout set again each time it is shown.
 */
package com.selririo.businessutils;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.dialog.CustomDialog;
import com.selririo.network.filter.WantRefundRequestFilter;
import com.selririo.utils.ToastUtils;

/**
 * 退款申请请求
 */
public class RequestBackMoneyRequest {
    private static final String TAG = "RequestBackMoneyRequest";
    OrderButtonBean buttonBean;
    private CustomDialog dialog;
    private final OrderListUtils orderListUtils;

    public RequestBackMoneyRequest(final OrderListUtils orderListUtils) {
        this.orderListUtils = orderListUtils;
        // Copies the reference held at construction, so a buttonBean assigned to orderListUtils
        // later is not seen here.
        this.buttonBean = orderListUtils.buttonBean;
    }

    public void refund(final String orderId) {
        View view = showEdit(R.layout.dialog_refund_reason);
        RadioGroup viewById = (RadioGroup) view.findViewById(R.id.rg_group);
        // Fires on the selection itself, so one tap both picks the reason and submits it.
        viewById.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dialog.dialog.dismiss();
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The visible label text is sent as the reason, so changing the layout's labels
                // changes what the request carries.
                String charSequence = radioButton.getText().toString();
                refundRequest(orderId, charSequence);
            }
        });
    }

    public View showEdit(int layout) {
        if (dialog == null)
            dialog = new CustomDialog(buttonBean.activity);
        dialog.setView(layout);
        dialog.show();
        return dialog.getContentView();
    }

    /**
     * 申请退款的请求，请求成功之后更新界面。
     */
    private void refundRequest(String orderId, String reason) {
        WantRefundRequestFilter filter = new WantRefundRequestFilter(buttonBean.activity);
        filter.offerErrorParams(buttonBean.rootView);

        filter.isTransparence = true;
        Log.e(TAG, "refundRequest: orderId"+orderId );
        filter.requestBean.order_id = orderId;
        filter.requestBean.reason = reason;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>(){
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: result"+result );
                ToastUtils.showToast("退款申请成功");
                // updateUI is optional; when present, it is called with -1 and REFRESH after a successful
                // refund application.
                if(orderListUtils.updateUI!=null){
                    orderListUtils.updateUI.updateUI(-1, OrderListUtils.UpdateUI.REFRESH);
                }
            }

            @Override
            public void onFailed(View errorView, RequestError errorDesc, int type) {
                ToastUtils.showToast("退款申请失败");
            }
        });
    }
}
