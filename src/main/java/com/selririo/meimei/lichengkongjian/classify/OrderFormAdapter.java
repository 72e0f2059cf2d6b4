/*
 * Shows the goods of an order as list rows, each with a thumbnail, name, color spec, price and
 * quantity taken from one goods entry of the prepare response. getView reuses a recycled row
 * through the ViewHolder stored in the view's tag. It rewrites every text field on each call, so a
 * reused row never keeps the values of the goods it showed before.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class OrderFormAdapter extends InterAdapter <PrepareResponseBean.DataBean.GoodsListBean>{
    public OrderFormAdapter(Context context, List<PrepareResponseBean.DataBean.GoodsListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder's views are looked up only when a new row is inflated. A reused row gets them
        // back from its tag, which skips the view searches on every scroll.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            holder = new ViewHolder();
            holder.iv_order=  (ImageView) ViewUtils.ViewHolder.get(convertView, R.id.iv_order);
            holder.tv_order_name = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_order_name);
            holder.tv_order_specification = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_order_specification);
            holder.tv_order_price = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_order_price);
            holder.tv_order_number = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_order_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrepareResponseBean.DataBean.GoodsListBean bean = datas.get(position);

        XUtils.image(holder.iv_order,bean.getImg_thumb(), ImageView.ScaleType.CENTER_INSIDE);

        // An empty value is written as "" rather than skipped, because a recycled row would
        // otherwise keep the text of the previous goods it showed.
        if (!ViewUtils.isEmpty(bean.getName())) {
            holder.tv_order_name.setText(bean.getName());
        } else {
            holder.tv_order_name.setText("");
        }

        if (!ViewUtils.isEmpty(bean.getSpec())) {
            holder.tv_order_specification.setText("颜色："+bean.getSpec());
        } else {
            holder.tv_order_specification.setText("");
        }

        // A price of "12.00" shows as "¥ 12.00", and a num of "3" below shows as "x 3".
        if (!ViewUtils.isEmpty(bean.getPrice())) {
            holder.tv_order_price.setText("¥ "+bean.getPrice());
        } else {
            holder.tv_order_price.setText("");
        }

        if (!ViewUtils.isEmpty(bean.getNum())) {
            holder.tv_order_number.setText("x "+bean.getNum());
        } else {
            holder.tv_order_number.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's child views. It is attached to the row with setTag when the row is inflated,
     * and read back with getTag when the row is reused.
     */
    class ViewHolder{
        ImageView iv_order;
        TextView tv_order_name, tv_order_specification, tv_order_price, tv_order_number;
    }
}
