/*
 * Lets the user cancel an order by picking a reason in a dialog, then sends a cancel request.
 * cancelOrder shows the layout through showEdit. Checking a radio button closes the dialog and
 * passes that button's text to cancelOrderRequest as the reason. On success, the updateUI callback
 * of the owning OrderListUtils, if set, is told to mark the row finished when the order came from
 * the order detail screen, or to remove it otherwise. The activity, order id, root view, item
 * position and origin all come from the OrderButtonBean taken from OrderListUtils at construction.
 */
package com.selririo.businessutils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.dialog.CustomDialog;
import com.selririo.network.filter.CancelOrderRequestFilter;
import com.selririo.network.responsebean.CancelOrderResponseBean;
import com.selririo.utils.ToastUtils;

public class CancelOrderRequest {
    OrderButtonBean buttonBean;
    OrderListUtils orderListUtils;
    private CustomDialog dialog;

    public CancelOrderRequest(OrderListUtils orderListUtils) {
        this.orderListUtils = orderListUtils;
        // The bean is captured once here, so this object keeps acting on the pressed button even
        // if OrderListUtils.doSomething later stores another bean.
        this.buttonBean = orderListUtils.buttonBean;
    }

    public void cancelOrder() {
        View v = showEdit(R.layout.dialog_cancel_order);

        RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_group);
        // Checking any radio button submits at once, with no separate confirm step; the chosen
        // button's label becomes the reason sent to the server.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The dialog is closed before the request goes out, so it does not stay on screen
                // while the network call runs.
                if (dialog.dialog.isShowing()) {
                    dialog.dialog.dismiss();
                }
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                cancelOrderRequest(buttonBean.orderId, rb.getText().toString());
            }
        });
    }

    public View showEdit(int id) {
        // The dialog is created once per CancelOrderRequest and reused; each call swaps its
        // content to the given layout before showing it.
        if (dialog == null) {
            dialog = new CustomDialog(buttonBean.activity);
        }
        dialog.setView(id);
        dialog.show();

        return dialog.getContentView();
    }


    private void cancelOrderRequest(String order_id, String reason) {
        CancelOrderRequestFilter filter = new CancelOrderRequestFilter(buttonBean.activity);
        filter.requestBean.method = "cancelOrder";
        filter.requestBean.order_id = order_id;
        filter.requestBean.reason = reason;
        filter.offerErrorParams(buttonBean.rootView);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CancelOrderResponseBean>() {
            @Override
            public void onSuccess(CancelOrderResponseBean cancelOrderResponseBean) {
                ToastUtils.showToast("订单取消成功");
                if (orderListUtils.updateUI != null) {
                    // FINISH goes to the detail screen, while a list gets REMOVE_ITEM so the row
                    // at itemPositon is dropped.
                    if (buttonBean.from == OrderButtonBean.ORDER_DETAIL) {
                        orderListUtils.updateUI.updateUI(buttonBean.itemPositon, OrderListUtils.UpdateUI.FINISH);
                    } else {
                        orderListUtils.updateUI.updateUI(buttonBean.itemPositon, OrderListUtils.UpdateUI.REMOVE_ITEM);
                    }
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                ToastUtils.showToast("订单取消失败");
            }

        });
    }
}
