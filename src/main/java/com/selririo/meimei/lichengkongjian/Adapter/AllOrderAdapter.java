/*
 * Lists orders from OrderListResponseBean, one row per DataBean. Each row shows the order id, a
 * type badge, an optional push message, the status, the total price, the goods and the action
 * buttons. Tapping a row opens ActivityOrderDetail for that order, started for result with request
 * code 1 from whichever Fragment or Activity orderShowUtils.object holds. Tapping an action button
 * packs the row into an OrderButtonBean and hands it to a shared OrderListUtils. Its callback then
 * either drops that row or has orderShowUtils reload everything through its pull-to-refresh
 * listener. Both removal methods delete from the shared list and then call notifyDataSetChanged so
 * the list view redraws.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.selririo.businessutils.OrderListUtils;
import com.selririo.businessutils.OrderShowUtils;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.customview.MuchButtonGroup;
import com.selririo.meimei.lichengkongjian.customview.MuchOrderItemGroup;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.network.responsebean.OrderListResponseBean;

import java.util.List;

public class AllOrderAdapter extends MyBaseAdapter {
    ViewGroup rootView;
    List<OrderListResponseBean.DataBean> item;
    /**
     * Serves as the launch context for the detail screen and is passed on to button actions as
     * both activity and context.
     */
    public BaseParentActivity activity;
    /**
     * Holds the page owner (Fragment or Activity) and the refresh flags that the REFRESH callback
     * sets.
     */
    OrderShowUtils orderShowUtils;

    public AllOrderAdapter(OrderShowUtils orderShowUtils, ViewGroup rootView, List<OrderListResponseBean.DataBean> item, BaseParentActivity activity) {
        this.rootView = rootView;
        this.item = item;
        this.activity = activity;
        this.orderShowUtils = orderShowUtils;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public OrderListResponseBean.DataBean getItem(int i) {
        return item.get(i);
    }

    /**
     * removeItem and deleteItem do the same work: they remove the entry at i, which shifts later
     * entries down, and then redraw. An index outside the list throws IndexOutOfBoundsException.
     */
    public void removeItem(int i) {
        item.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void deleteItem(int position) {
        item.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Created on the first button click and then shared by every row; its UpdateUI callback is set
     * again on each click before doSomething runs.
     */
    public OrderListUtils orderOperation;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final OrderListResponseBean.DataBean allOrderBean = item.get(position);
        View viewItem;
        if (view == null) {
            viewItem = App.layoutInflater.inflate(R.layout.adapter_order_much3, viewGroup, false);
        } else {
            viewItem = view;
        }
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ActivityOrderDetail.class);
                intent.putExtra("orderId", item.get(position).getId());

                // If object is neither a Fragment nor an Activity, the tap does nothing.
                if (orderShowUtils.object instanceof Fragment) {
                    Fragment fragment = (Fragment) orderShowUtils.object;
                    fragment.startActivityForResult(intent, 1);
                } else if (orderShowUtils.object instanceof Activity) {
                    Activity activity = (Activity) orderShowUtils.object;
                    activity.startActivityForResult(intent, 1);
                }
            }
        });
        TextView tvOrderNumber = (TextView) viewItem.findViewById(R.id.tv_orderNumber);
        tvOrderNumber.setText("订单编号: " + allOrderBean.getId());
        ImageView imageView = (ImageView) viewItem.findViewById(R.id.iv_ordertype);

        // The type string must be an integer. A value of 0 or less, or any value other than "1",
        // "2" or "3", hides the badge. A non-numeric type throws NumberFormatException here.
        if (Integer.parseInt(allOrderBean.getType()) > 0) {
            switch (allOrderBean.getType()) {
                case "1":   //到店付
                    imageView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.order_store));
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    imageView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.order_push));
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "3":   //闪电购
                    imageView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.ic_fast));
                    imageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        LinearLayout linearLayout = (LinearLayout) viewItem.findViewById(R.id.ll_push);
        TextView textView;
        // The push panel shows only when push_msg has text, and is hidden otherwise so a recycled
        // row does not keep an earlier message.
        if (!TextUtils.isEmpty(allOrderBean.getPush_msg())) {
            textView = (TextView) viewItem.findViewById(R.id.tv_reason);
            textView.setText(allOrderBean.getPush_msg());
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        TextView tvShopInfo = (TextView) viewItem.findViewById(R.id.tv_orderState);
        tvShopInfo.setText(allOrderBean.getStatus_msg());
        ((TextView) viewItem.findViewById(R.id.tv_allShopCount)).setText("产品总价: ¥" +allOrderBean.getOrder_price());

        MuchOrderItemGroup itemGroup = (MuchOrderItemGroup) viewItem.findViewById(R.id.mg_itemGroup);
        itemGroup.addItem(allOrderBean.getOrder_goods());


        MuchButtonGroup buttonGroup = (MuchButtonGroup) viewItem.findViewById(R.id.mg_buttonGroup);
        // The buttons come from the order's oper value as converted by OrderListUtils.getOper.
        buttonGroup.addButton(OrderListUtils.getOper(allOrderBean.getOper()));


        buttonGroup.setMuchButtonClickedListener(new MuchButtonGroup.MuchButtonClickedListener() {
            @Override
            public void clicked(View buttonView, int buttonType) {
                if (orderOperation == null) {
                    orderOperation = new OrderListUtils();
                }
                orderOperation.setUpdateUI(new OrderListUtils.UpdateUI() {
                    @Override
                    public void updateUI(int position, int flag) {
                        switch (flag) {
                            case OrderListUtils.UpdateUI.REMOVE_ITEM: //移除这一条
                                removeItem(position);
                                break;
                            case OrderListUtils.UpdateUI.REFRESH: //全部刷新
                                // Both flags are set before the pull-down refresh is triggered so
                                // the reload sees them; null is passed as the refresh view.
                                orderShowUtils.isNeedTransparent = true;
                                orderShowUtils.isClearAdapterList = true;
                                orderShowUtils.pullUtils.myRefreshListener.onPullDownToRefresh(null);

                                break;

                        }
                    }
                });
                orderOperation.doSomething(getOrderBean(buttonView, buttonType));
            }


            // Captures this row's position and order along with the clicked button and its type;
            // for rows in this list saleAfterFlag is always true and from is IGNORE.
            private OrderButtonBean getOrderBean(View buttonView, int buttonType) {
                OrderButtonBean orderButtonBean = new OrderButtonBean();
                orderButtonBean.rootView = rootView;
                orderButtonBean.activity = activity;
                orderButtonBean.itemPositon = position;
                orderButtonBean.orderId = allOrderBean.getId();
                orderButtonBean.buttonType = buttonType;
                orderButtonBean.payType = allOrderBean.getPay_code();
                orderButtonBean.buttonView = buttonView;
                orderButtonBean.saleAfterFlag = true;
                orderButtonBean.from = OrderButtonBean.IGNORE;
                // Integer.valueOf of the same type string checked above, so "3" becomes 3.
                orderButtonBean.orderType = Integer.valueOf(allOrderBean.getType());
                orderButtonBean.suborder = allOrderBean.getSuborder();
                orderButtonBean.context = activity;
                return orderButtonBean;
            }


        });
        return viewItem;
    }
}
