/*
 * Deletes an order after the user confirms in a dialog. deleteOrder shows a two-button layout: OK
 * closes the dialog and sends the order id in a delete request, while Cancel only closes it. On
 * success, the updateUI callback, if set, gets FINISH when the order came from the detail screen
 * and REMOVE_ITEM otherwise. On failure, the server's message is toasted. Unlike the cancel and
 * confirm classes, it builds a plain Dialog with the centerDialog style instead of a CustomDialog.
 */
package com.selririo.businessutils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.network.filter.DeleteOrderRequestFilter;
import com.selririo.network.responsebean.CancelOrderResponseBean;
import com.selririo.utils.ToastUtils;

public class DeleteOrderRequest {
    public OrderListUtils orderListUtils;
    OrderButtonBean buttonBean;
    private Dialog dialog;

    public DeleteOrderRequest(OrderListUtils orderListUtils) {
        this.orderListUtils = orderListUtils;
        this.buttonBean = orderListUtils.buttonBean;
    }

    public void deleteOrder() {
        View v = showEdit(R.layout.dialog_delete_order);
        Button sure = (Button) v.findViewById(R.id.bt_ok);
        Button cancel = (Button) v.findViewById(R.id.bt_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the request is sent keeps the dialog from lingering while the
                // network call runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteOrderRequest(buttonBean.orderId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //---------------------------------配置丰富的dialog  -----------------------------------------

    public View showEdit(int id) {

        // the view is only inflated the first time the dialog is created
        View v = null;
        // The dialog and its content are created together, so the layout id passed on the first
        // call is the one this instance keeps.
        if (dialog == null) {
            v = View.inflate(buttonBean.activity, id, null);
            // The centerDialog style from the app's resources sets how the dialog looks and where
            // it sits.
            dialog = new Dialog(buttonBean.activity, R.style.centerDialog);
            dialog.setContentView(v);
        }
        dialog.show();
        return v;
    }


    private void deleteOrderRequest(String order_id) {
        DeleteOrderRequestFilter filter = new DeleteOrderRequestFilter(buttonBean.activity);
        filter.requestBean.order_id = order_id;
        filter.offerErrorParams(buttonBean.rootView);
        // The success body is parsed as CancelOrderResponseBean, but none of its content is read;
        // only the fact of success matters here.
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CancelOrderResponseBean>() {
            @Override
            public void onSuccess(CancelOrderResponseBean cancelOrderResponseBean) {
                ToastUtils.showToast("订单删除成功");
                if (orderListUtils.updateUI != null) {
                    // As in cancel, an order detail keeps the row and marks it finished.
                    int flag = OrderListUtils.UpdateUI.REMOVE_ITEM;
                    if (buttonBean.from == OrderButtonBean.ORDER_DETAIL) {
                        flag = OrderListUtils.UpdateUI.FINISH;
                    }
                    orderListUtils.updateUI.updateUI(buttonBean.itemPositon, flag);
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                // The server's own error text is toasted instead of a fixed message.
                ToastUtils.showToast(requestError.mess);
            }

        });
    }
}
