/*
 * Draws one goods row per item in the adapter's data list. Each row is inflated from
 * item_goods_list once, and its child views are cached in a ViewHolder stored as the view's tag.
 * Recycled rows then reuse that holder and are fully overwritten for the new item.
 */
package com.selririo.meimei.lichengkongjian.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListAdapter extends InterAdapter<GoodsListResponseBean.DataBean.GoodslistBean> {

    public GoodsListAdapter(Context context, List<GoodsListResponseBean.DataBean.GoodslistBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; otherwise its cached
        // holder is read back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
            // iv_avatar, tv_name, tv_brand and tv_price are null-checked below; iv_mark,
            // tv_market_price and ll_discount are used without a check, so the layout must contain
            // them.
            holder.iv_avatar = (ImageView) ViewUtils.getView(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            holder.tv_brand = (TextView) ViewUtils.getView(convertView, R.id.tv_brand);
            holder.tv_price = (TextView) ViewUtils.getView(convertView, R.id.tv_price);
            holder.iv_mark = (ImageView) ViewUtils.getView(convertView, R.id.iv_mark);
            holder.tv_market_price = (TextView) ViewUtils.getView(convertView, R.id.tv_market_price);
            holder.ll_discount = (LinearLayout) ViewUtils.getView(convertView, R.id.ll_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListResponseBean.DataBean.GoodslistBean user = datas.get(position);
        // Empty fields are cleared, so a recycled row does not keep the image, brand, name or
        // price of an earlier item when this item's value is empty.
        if (holder.iv_avatar != null && !ViewUtils.isEmpty(user.getImg_thumb())) {
            XUtils.image(holder.iv_avatar, user.getImg_thumb(), XUtils.getImageOptionsBuilder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build());
        } else if (holder.iv_avatar != null) {
            holder.iv_avatar.setImageDrawable(null);
        }
        if (holder.tv_brand != null && !ViewUtils.isEmpty(user.getBrand_name())) {
            holder.tv_brand.setText(user.getBrand_name());
        } else if (holder.tv_brand != null) {
            holder.tv_brand.setText("");
        }
        if (holder.tv_name != null && !ViewUtils.isEmpty(user.getGoods_name())) {
            holder.tv_name.setText(user.getGoods_name());
        } else if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.tv_price != null && !TextUtils.isEmpty(user.getPrice())) {
            // The price gets a yen sign and a space in front: "128" is shown as "¥ 128".
            holder.tv_price.setText("¥ " + user.getPrice());
        } else if (holder.tv_price != null) {
            holder.tv_price.setText("");
        }
        // The discount text goes into tv_market_price, and an empty discount hides the whole
        // ll_discount block.
        if (!TextUtils.isEmpty(user.getDiscount())) {
            holder.ll_discount.setVisibility(View.VISIBLE);
            holder.tv_market_price.setText(user.getDiscount());
        } else {
            holder.ll_discount.setVisibility(View.GONE);
        }
        // The mark is shown only when is_license is exactly "0"; null or any other value hides it.
        if (TextUtils.equals("0", user.getIs_license())) {
            holder.iv_mark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views, which are looked up once per inflated row.
     */
    class ViewHolder {
        ImageView iv_avatar, iv_mark;
        TextView tv_name, tv_brand, tv_price, tv_market_price;
        LinearLayout ll_discount;
    }

}
