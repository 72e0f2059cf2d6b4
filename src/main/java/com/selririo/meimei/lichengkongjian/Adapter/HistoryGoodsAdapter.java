/*
 * Fills rows of a list view with goods entries; context and datas are fields inherited from
 * InterAdapter. getView reuses a row when the list passes one back and reads its child views from
 * the ViewHolder stored as the row's tag. Otherwise it inflates a new row and builds that holder.
 * Each bound field is either set from the bean or cleared, and the struck-through market price
 * appears only when isPositivePrice accepts it.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.HistoryGoodsResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class HistoryGoodsAdapter extends InterAdapter<HistoryGoodsResponseBean.DataBean> {
    public HistoryGoodsAdapter(Context context, List<HistoryGoodsResponseBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag set in this branch is what the else branch reads back, so every row this adapter
        // returns carries its holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against parent without attaching, so the root's layout attributes are
            // resolved for the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list2, parent, false);
            holder.iv_avatar = (ImageView) ViewUtils.getView(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            holder.tv_brand = (TextView) ViewUtils.getView(convertView, R.id.tv_brand);
            holder.tv_price = (TextView) ViewUtils.getView(convertView, R.id.tv_price);
            holder.iv_mark = (ImageView) ViewUtils.getView(convertView, R.id.iv_mark);
            holder.tv_market_price = (TextView) ViewUtils.getView(convertView, R.id.tv_market_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryGoodsResponseBean.DataBean bean = datas.get(position);
        // Each child is checked for null, so the layout may leave out a field; empty values clear
        // the recycled row's old content.
        if (holder.iv_avatar != null) {
            if (!ViewUtils.isEmpty(bean.getImg_thumb())) {
                XUtils.image(holder.iv_avatar, bean.getImg_thumb(), XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_INSIDE).build());
            } else {
                holder.iv_avatar.setImageDrawable(null);
            }
        }
        if (holder.tv_brand != null) {
            if (!ViewUtils.isEmpty(bean.getBrand_name())) {
                holder.tv_brand.setText(bean.getBrand_name());
            } else {
                holder.tv_brand.setText("");
            }
        }
        if (holder.tv_name != null) {
            if (!ViewUtils.isEmpty(bean.getGoods_name())) {
                holder.tv_name.setText(bean.getGoods_name());
            } else {
                holder.tv_name.setText("");
            }
        }

        if (holder.tv_price != null) {
            if (!TextUtils.isEmpty(bean.getPrice())) {
                holder.tv_price.setText("¥ " + bean.getPrice());
            } else {
                holder.tv_price.setText("");
            }
        }
        // The market price shows only when it is a number above zero: "0", a negative value,
        // empty, null or unparsable text hides it.
        if(isPositivePrice(bean.getMarket_price())){
            holder.tv_market_price.setText("¥ "+bean.getMarket_price());
            holder.tv_market_price.setVisibility(View.VISIBLE);
            // Adds strike-through to the paint flags it already has.
            holder.tv_market_price.getPaint().setFlags(holder.tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tv_market_price.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Trims before parsing, so " 12.5 " is read as 12.5 and accepted. "0.01" gives true, "0" gives
     * false, and "abc" throws NumberFormatException and gives false. "NaN" parses to NaN, which is
     * not greater than zero, so it also gives false.
     */
    private static boolean isPositivePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            return Double.parseDouble(price.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Holds one row's child views. It is created once per inflated row and kept as that row's tag.
     */
    class ViewHolder {
        ImageView iv_avatar;

        TextView tv_name;
        TextView tv_brand;
        TextView tv_price;
        ImageView iv_mark;
        TextView tv_market_price;

    }
}
