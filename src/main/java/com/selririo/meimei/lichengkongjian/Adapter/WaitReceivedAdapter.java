/*
 * Binds a list of WaitReceivedBean records to rows of adapter_waitreceived, one row per list
 * element, by position. Each row shows the bean's bitmap photo and its order number, item info,
 * color, price, date and confirm-received text.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.WaitReceivedBean;

import java.util.List;

public class WaitReceivedAdapter extends BaseAdapter {
    ViewGroup              viewGroup;
    /**
     * Backing list read by position. getCount returns its size, so changes show only after the
     * list is redrawn.
     */
    List<WaitReceivedBean> item;

    public WaitReceivedAdapter(ViewGroup viewGroup, List<WaitReceivedBean> item) {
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
        // A recycled row is reused as is, and every field is then overwritten so no text from the
        // previous item remains.
        if (convertView == null) {
            convertView = App.layoutInflater.inflate(R.layout.adapter_waitreceived, parent, false);
        }

        WaitReceivedBean bean = item.get(position);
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
        TextView tv_confirmReceived = (TextView) convertView.findViewById(R.id.tv_confirmReceived);
        // The confirm-received label comes from the bean's own text.
        tv_confirmReceived.setText(bean.confirmReceived);

        return convertView;
    }

}
