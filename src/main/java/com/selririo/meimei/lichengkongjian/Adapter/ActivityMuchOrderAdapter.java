/*
 * Shows a list of AllOrderBean records as rows of the adapter_waitsend layout, one row per list
 * entry. getView reuses the recycled row the list view passes in, and inflates a new one only when
 * that is null. It then fills the photo through the xUtils image loader, and the order number,
 * shop info, colour and price text, from the bean at that position. The list is held by reference,
 * so changes to it show once the owner notifies the adapter.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.AllOrderBean;

import java.util.List;

import org.xutils.x;

public class ActivityMuchOrderAdapter extends BaseAdapter {
    ViewGroup viewGroup;
    List<AllOrderBean> item;

    public ActivityMuchOrderAdapter(ViewGroup rootView, List<AllOrderBean> item) {
        viewGroup = rootView;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is also its id, so an entry's id changes when entries before it are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View viewItem;
        if (view == null) {
            viewItem = App.layoutInflater.inflate(R.layout.adapter_waitsend, viewGroup, false);
        } else {
            viewItem = view;
        }
        AllOrderBean allOrderBean = item.get(position);
        ImageView ivPhoto = (ImageView) viewItem.findViewById(R.id.iv_photo);
        x.image().bind(ivPhoto, allOrderBean.photoUrl);
        TextView tvOrderNumber = (TextView) viewItem.findViewById(R.id.tv_orderNumber);
        tvOrderNumber.setText(allOrderBean.orderNumber);
        TextView tvShopInfo = (TextView) viewItem.findViewById(R.id.tv_shopInfo);
        tvShopInfo.setText(allOrderBean.shopInfo);
        TextView tvShopColor = (TextView) viewItem.findViewById(R.id.tv_shopColor);
        tvShopColor.setText(allOrderBean.shopColor);
        TextView tvShopMoney = (TextView) viewItem.findViewById(R.id.tv_shopMoney);
        tvShopMoney.setText(allOrderBean.shopPrice);
        return viewItem;
    }
}
