/*
 * Binds a list of WaitSendBean records to rows of adapter_waitsend, one row per list element, by
 * position. Each row shows the bean's bitmap photo, order number, item info, color, price and
 * date.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.WaitSendBean;

import java.util.List;

public class WaitSendAdapter extends BaseAdapter {
    ViewGroup            viewGroup;
    /**
     * Backing list read by position. getCount returns its size, so changes appear only after the
     * list is redrawn.
     */
    List<WaitSendBean>   item;

    public WaitSendAdapter(ViewGroup viewGroup, List<WaitSendBean> item) {
        this.viewGroup = viewGroup;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled row is offered, and every field is reset below
        // on each bind.
        if (convertView == null) {
            convertView = App.layoutInflater.inflate(R.layout.adapter_waitsend, parent, false);
        }
        WaitSendBean bean = item.get(position);
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        // The photo is already a bitmap in the bean and is set directly, with no loading step.
        iv_photo.setImageBitmap(bean.photo);
        TextView tv_orderNumber = (TextView) convertView.findViewById(R.id.tv_orderNumber);
        tv_orderNumber.setText(bean.orderNumber);
        TextView tv_shopInfo = (TextView) convertView.findViewById(R.id.tv_shopInfo);
        tv_shopInfo.setText(bean.shopInfo);
        TextView tv_shopColor = (TextView) convertView.findViewById(R.id.tv_shopColor);
        tv_shopColor.setText(bean.shopColor);
        TextView tv_shopMoney = (TextView) convertView.findViewById(R.id.tv_shopMoney);
        tv_shopMoney.setText(bean.shopPrice);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        tv_date.setText(bean.date);
        return convertView;
    }

}
