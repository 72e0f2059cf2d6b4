/*
 * Binds each product from the new-product list to a cell that shows a thumbnail, brand, name,
 * price and discount. Cells are reused through a ViewHolder kept in the view's tag. Whether a
 * discount exists decides the visibility of two views at once, tv_market_price and
 * layout_discount. Both are set on every bind, so a reused cell never keeps the discount state of
 * the item it showed before. The other fields are written only when their value is non-empty.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.NewProductListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class RecommendAdapter extends InterAdapter<NewProductListResponseBean.DataBean.GoodslistBean> {


    public RecommendAdapter(Context c, List<NewProductListResponseBean.DataBean.GoodslistBean> d) {
        super(c, d);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new cell is inflated without being attached to the parent, and all six child views
            // are looked up once and cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
            holder.iv_avatar = (ImageView) ViewUtils.getView(convertView, R.id.iv_avatar);
            holder.tv_brand = (TextView) ViewUtils.getView(convertView, R.id.tv_brand);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            holder.tv_price = (TextView) ViewUtils.getView(convertView, R.id.tv_price);
            holder.tv_market_price = (TextView) ViewUtils.getView(convertView, R.id.tv_market_price);
            holder.layout_discount = (LinearLayout) ViewUtils.getView(convertView, R.id.layout_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewProductListResponseBean.DataBean.GoodslistBean d = datas.get(position);
        // The thumbnail loads only when the image URL is non-empty, and each null check lets the
        // binding run on layouts without that view.
        if (holder.iv_avatar != null && !ViewUtils.isEmpty(d.getImg_thumb()))
            XUtils.image(holder.iv_avatar, d.getImg_thumb());
        if (holder.tv_brand != null && !ViewUtils.isEmpty(d.getBrand_name()))
            holder.tv_brand.setText(d.getBrand_name());
        if (holder.tv_name != null && !ViewUtils.isEmpty(d.getGoods_name()))
            holder.tv_name.setText(d.getGoods_name());
        // The discount text goes into tv_market_price. This view is shown with a discount and
        // hidden without one, so reused cells stay consistent.
        if (holder.tv_market_price != null && !ViewUtils.isEmpty(d.getDiscount())) {
            holder.tv_market_price.setText(d.getDiscount());
            holder.tv_market_price.setVisibility(View.VISIBLE);
        } else if (holder.tv_market_price != null && ViewUtils.isEmpty(d.getDiscount()))
            holder.tv_market_price.setVisibility(View.GONE);
        // The price gets the U+00A5 currency sign and a space in front, so "99" is shown as "¥
        // 99".
        if (holder.tv_price != null && !ViewUtils.isEmpty(d.getPrice()))
            holder.tv_price.setText("\u00A5 " + d.getPrice());
        // Uses the same discount test as tv_market_price above, so the discount block and its text
        // appear and disappear together.
        if (holder.layout_discount != null && !ViewUtils.isEmpty(d.getDiscount()))
            holder.layout_discount.setVisibility(View.VISIBLE);
        else
            holder.layout_discount.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the six child views of one cell so that recycled cells skip the view lookups.
     */
    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_brand;
        TextView tv_name;
        TextView tv_market_price;
        TextView tv_price;
        LinearLayout layout_discount;
    }
}
