/*
 * Shows one row per LogisticstBean in a list view: the shipment number, and below it the
 * shipment's items handed to a MuchOrderItemGroup. The backing list is the one passed to the
 * constructor. remove and haveData work on it directly, so after removing, the caller calls
 * notifyDataSetChanged to redraw the list.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.LogisticstBean;
import com.selririo.meimei.lichengkongjian.customview.MuchOrderItemGroup;
import com.selririo.meimei.lichengkongjian.shoppingbag.ShoppingBagFragment;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    List<LogisticstBean> item;
    ShoppingBagFragment fragment;

    ViewGroup rootView, viewGroup;
    BaseParentActivity activity;

    public LogisticsAdapter(List<LogisticstBean> item) {
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public LogisticstBean getItem(int i) {
        return item.get(i);
    }

    public void remove(int i) {
        item.remove(i);
    }

    /**
     * removeAll drops every entry equal to any element of list, so duplicates in item are all
     * removed.
     */
    public void remove(List<LogisticstBean> list) {
        item.removeAll(list);
    }

    public boolean haveData() {
        return item.size() > 0;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id names a different entry once earlier entries are
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            // Uses the shared inflater held by App rather than one taken from the parent's
            // context.
            view = App.layoutInflater.inflate(R.layout.adapter_logistics1, viewGroup, false);
        }
        // Every call writes this order into the row, whether the row is new or reused; the number
        // is shown after the 运单号 prefix.
        final LogisticstBean order = item.get(i);
        ((TextView) view.findViewById(R.id.tv_orderNumber)).setText("运单号: " + order.orderId);
        ((MuchOrderItemGroup) view.findViewById(R.id.mg_itemGroup)).addLogisticsItem(order.itemBeenList);
        return view;
    }

}
