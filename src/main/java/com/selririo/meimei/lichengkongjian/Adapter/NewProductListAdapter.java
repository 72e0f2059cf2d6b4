/*
 * Binds new-product goods beans to cells of a RecyclerView, one cell per bean from
 * item_goods_list. Each bind fills or clears the thumbnail, brand, name and price. The discount
 * strip shows only when a discount string exists, and the mark image only when the license field
 * equals "0". After setmOnItemClickListener has been called, tapping a whole cell reports that
 * cell's view and its current layout position.
 */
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
import com.selririo.network.responsebean.NewProductListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class NewProductListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * This is the caller's own list; getItemCount and every bind read it directly.
     */
    List<NewProductListResponseBean.DataBean.GoodslistBean> datas;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Null until set. Cells bound while it is null get no click listener from this adapter.
     */
    private OnItemClickListener mOnItemClickListener;

    public NewProductListAdapter(List<NewProductListResponseBean.DataBean.GoodslistBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the cell's root layout attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list,parent,false);

        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // onCreateViewHolder creates only GridHolder, so this check holds for every holder this
        // adapter makes.
        if(holder1 instanceof GridHolder){
            final GridHolder holder = (GridHolder) holder1;
            NewProductListResponseBean.DataBean.GoodslistBean bean = datas.get(position);
            // Each child is null-checked so layouts without a field still bind; empty values clear
            // older content in recycled rows.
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
            // The discount text goes into tv_market_price inside ll_discount. The whole strip is
            // hidden when the discount is null or empty.
            if(!TextUtils.isEmpty(bean.getDiscount())){
                holder.ll_discount.setVisibility(View.VISIBLE);
                holder.tv_market_price.setText(bean.getDiscount());
            }else{
                holder.ll_discount.setVisibility(View.GONE);
            }
            // TextUtils.equals accepts null, so a null license value hides the mark, as does any
            // value other than "0".
            if(TextUtils.equals("0",bean.getIs_license())){
                holder.iv_mark.setVisibility(View.VISIBLE);
            }else{
                holder.iv_mark.setVisibility(View.GONE);
            }
            if(mOnItemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so the index matches the cell's current place after
                        // inserts or removals.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches each cell's child views once, when the holder is created.
     */
    class GridHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;

        TextView tv_name;
        TextView tv_brand;
        TextView tv_price;
        ImageView iv_mark;
        TextView tv_market_price;
        LinearLayout ll_discount;
        public GridHolder(View itemView) {
            super(itemView);
            iv_avatar= itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_mark = itemView.findViewById(R.id.iv_mark);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
            ll_discount = itemView.findViewById(R.id.ll_discount);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
