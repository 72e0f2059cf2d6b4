/*
 * Confirms receipt of an order. confirmOrder sends the order id to the server. On success it
 * relabels the pressed button and sends FINISH through the updateUI callback if one is set; on
 * failure it shows the server's error message. The class also keeps a lazily created CustomDialog
 * behind showEdit, and a refund request that closes that dialog when the request succeeds.
 */
package com.selririo.businessutils;

import android.view.View;
import android.widget.RadioButton;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.dialog.CustomDialog;
import com.selririo.network.filter.ConfirmOrderRequestFilter;
import com.selririo.network.filter.WantRefundRequestFilter;
import com.selririo.utils.ToastUtils;

public class ConfirmOrderRequest {
    OrderButtonBean buttonBean;
    private CustomDialog dialog;
    OrderListUtils orderListUtils;

    public ConfirmOrderRequest(OrderListUtils orderListUtils) {
        this.orderListUtils=orderListUtils;
        this.buttonBean = orderListUtils.buttonBean;
    }

    public void confirmOrder() {

        ConfirmOrderRequestFilter filter = new ConfirmOrderRequestFilter(buttonBean.activity);
        filter.requestBean.order_id = buttonBean.orderId;
        filter.offerErrorParams(buttonBean.rootView);
        filter.isTransparence = true;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("确认收货成功");
                // The pressed view must be a RadioButton, or this cast throws ClassCastException.
                // Relabelling it shows the received state without reloading the list.
                RadioButton rb = (RadioButton) buttonBean.buttonView;
                rb.setText("已收货");
                // The order detail closes on FINISH, as after a cancel; the lists ignore it.
                if (orderListUtils.updateUI != null) {
                    orderListUtils.updateUI.updateUI(buttonBean.itemPositon, OrderListUtils.UpdateUI.FINISH);
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                // The server's own error text is shown here rather than a fixed message.
                ToastUtils.showToast(requestError.mess);
            }
        });
    }

    //---------------------------------配置丰富的dialog  -----------------------------------------
    public View showEdit(int id) {
        // One CustomDialog is made per instance and reused; each call replaces its content with
        // the given layout and shows it.
        if (dialog == null) {
            dialog = new CustomDialog(buttonBean.activity);
        }
        dialog.setView(id);
        dialog.show();
        return dialog.getContentView();
    }

    /**
     * Sends the order id and reason as a refund request. It only shows a toast for either outcome
     * and closes the dialog on success; it does not touch updateUI.
     */
    private void refundRequest(String order_id, String reason) {
        WantRefundRequestFilter filter = new WantRefundRequestFilter(buttonBean.activity);
        filter.requestBean.order_id = order_id;
        filter.requestBean.reason = reason;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("退款申请成功");

                if (dialog.dialog.isShowing()) {
                    dialog.dialog.dismiss();
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                ToastUtils.showToast("退款申请失败");
            }
        });
    }
}
