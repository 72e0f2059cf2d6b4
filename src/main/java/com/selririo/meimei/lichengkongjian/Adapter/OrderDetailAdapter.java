/*
 * Lists the goods of one order detail, held in a ListItemBeanNew, with one row per entry of its
 * itemBeenList. Each row's MuchOrderItemGroup renders the entry and returns a MuchButtonGroup,
 * whose buttons come from the entry's inButtonType. A button click packs the order, the goods
 * entry, the row index and the tapped view into an OrderButtonBean and hands it to a new
 * OrderListUtils. The activity runs processUI when that helper reports a refresh.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selririo.businessutils.OrderListUtils;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.ListItemBeanNew;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.customview.MuchButtonGroup;
import com.selririo.meimei.lichengkongjian.customview.MuchOrderItemGroup;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;

public class OrderDetailAdapter extends MyBaseAdapter {
    ListItemBeanNew bean;
    ActivityOrderDetail activity;

    public OrderDetailAdapter(ListItemBeanNew bean, ActivityOrderDetail activity) {
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows itemBeenList of the bean given at construction, so changes to that
        // list need a notify call on the adapter.
        return bean.itemBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.itemBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Log.e("Test", "detail-position" + i);

        final ListItemBeanNew.ItemBean itemBean = bean.itemBeenList.get(i);
        if (view == null) {
            // Inflated with no parent, using the activity as context.
            view = View.inflate(activity, R.layout.adapter_order_much2, null);
        }
        // The order's type is passed along with the entry, and the call returns the button group
        // for this row.
        MuchButtonGroup muchButtonGroup = ((MuchOrderItemGroup) view.findViewById(R.id.mg_itemGroup)).addDetailItemClicked(itemBean, bean.type);
        muchButtonGroup.addButton(itemBean.inButtonType);
        // Each bind sets a new listener, so a reused row reports the entry and index of its latest
        // position i.
        muchButtonGroup.setMuchButtonClickedListener(new MuchButtonGroup.MuchButtonClickedListener() {
            @Override
            public void clicked(View view, int buttonType) {
                // A fresh helper is made per click. Its UpdateUI callback is registered after
                // doSomething returns, so only updates reported after that point reach it.
                OrderListUtils orderListUtils = new OrderListUtils();
                orderListUtils.doSomething(getOrderButtonBean(view, buttonType));
                orderListUtils.setUpdateUI(new OrderListUtils.UpdateUI() {
                    @Override
                    public void updateUI(int position, int flag) {
                        // The activity redraws only after a refresh (a refund).
                        if (flag == OrderListUtils.UpdateUI.REFRESH) {
                            activity.processUI();
                        }
                    }
                });
            }

            // Combines i and itemBean, captured at bind time, with order-wide fields from bean.
            private OrderButtonBean getOrderButtonBean(View view, int buttonType) {
                OrderButtonBean orderButtonBean = new OrderButtonBean();
                //传参
                orderButtonBean.rootView = activity.rootView;
                orderButtonBean.activity = activity;
                orderButtonBean.itemPositon = i;
                orderButtonBean.orderId = bean.orderNumber;
                orderButtonBean.goodsId = itemBean.id;
                orderButtonBean.buttonType = buttonType;
                orderButtonBean.payType = bean.payCode;
                orderButtonBean.buttonView = view;
                // Not ORDER_DETAIL: the detail's own buttons set that, these rows' buttons don't.
                orderButtonBean.from = OrderButtonBean.IGNORE;
                orderButtonBean.tip = bean.tip;

                return orderButtonBean;
            }
        });

        return view;
    }

    @Override
    public void deleteItem(int i) {

    }
}
