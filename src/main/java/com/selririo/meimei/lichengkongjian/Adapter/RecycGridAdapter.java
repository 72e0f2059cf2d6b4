package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

/**
 * Goods grid of the brand and category screens (a RecyclerView with a two-column grid): picture,
 * brand, name, price and discount of each goods item. The list is the caller's; a tap on a cell
 * reports its adapter position to the OnItemClickListener.
 */
public class RecycGridAdapter extends RecyclerView.Adapter<RecycGridAdapter.GridViewHolder> {

    List<GoodsListResponseBean.DataBean.GoodslistBean> datas;
    Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecycGridAdapter(List<GoodsListResponseBean.DataBean.GoodslistBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyc_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        GoodsListResponseBean.DataBean.GoodslistBean bean = datas.get(position);
        // Every field is set (or cleared) on each bind, so a recycled cell keeps nothing of the
        // goods it showed before.
        if (!ViewUtils.isEmpty(bean.getImg_thumb())) {
            XUtils.image(holder.iv_avatar, bean.getImg_thumb(), XUtils.getImageOptionsBuilder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build());
        } else {
            holder.iv_avatar.setImageResource(R.drawable.placeholder);
        }
        holder.tv_brand.setText(bean.getBrand_name() == null ? "" : bean.getBrand_name());
        holder.tv_name.setText(bean.getGoods_name() == null ? "" : bean.getGoods_name());
        holder.tv_price.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : "¥ " + bean.getPrice());
        if (!TextUtils.isEmpty(bean.getDiscount())) {
            holder.ll_discount.setVisibility(View.VISIBLE);
            holder.tv_market_price.setText(bean.getDiscount());
        } else {
            holder.ll_discount.setVisibility(View.GONE);
        }
        // Same rule as the goods list: the mark shows only for is_license "0".
        holder.iv_mark.setVisibility(TextUtils.equals("0", bean.getIs_license()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the list after any change.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar, iv_mark;
        TextView tv_name, tv_brand, tv_price, tv_market_price;
        LinearLayout ll_discount;

        GridViewHolder(View itemView) {
            super(itemView);
            iv_avatar = ViewUtils.getView(itemView, R.id.iv_avatar);
            iv_mark = ViewUtils.getView(itemView, R.id.iv_mark);
            tv_name = ViewUtils.getView(itemView, R.id.tv_name);
            tv_brand = ViewUtils.getView(itemView, R.id.tv_brand);
            tv_price = ViewUtils.getView(itemView, R.id.tv_price);
            tv_market_price = ViewUtils.getView(itemView, R.id.tv_market_price);
            ll_discount = ViewUtils.getView(itemView, R.id.ll_discount);
        }
    }
}
