/*
 * Binds a list of goods beans to rows of a RecyclerView, one row per bean, all inflated from the
 * same layout. onCreateViewHolder inflates a row and caches its child views in a holder.
 * onBindViewHolder then writes the bean at that position into those views, setting or clearing
 * each one so a recycled row keeps nothing stale. Taps on the picture, action button, like icon
 * and collect area all go to the single listener given to setClickListener, together with the
 * tapped view and the row's layout position.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SimpleTagImageView;
import com.selririo.network.responsebean.MeiQiFastListResponseBean;
import com.selririo.utils.XUtils;

import java.util.List;

public class FastBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * This is the caller's own list, held by reference. getItemCount and every bind read it
     * directly, so any change to it needs a matching notify call on the adapter before the
     * RecyclerView sees it.
     */
    List<MeiQiFastListResponseBean.DataBean.GoodslistBean> data;

    /**
     * Takes effect only for rows bound after the call, because the listeners are attached inside
     * onBindViewHolder.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null until set. While it is null, binding attaches no click listeners to any of the four
     * targets.
     */
    private OnItemClickListener clickListener;

    public FastBuyAdapter(Context context, List<MeiQiFastListResponseBean.DataBean.GoodslistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own root layout attributes are not turned into
        // layout params at inflation; the RecyclerView's layout manager supplies them when the row
        // is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fastbuy, null);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AuthorViewHolder vh = (AuthorViewHolder) holder;
        vh.tvTitlefirst.setText(data.get(position).getSub_name());
        vh.tvTitlesecond.setText(data.get(position).getGoods_name());
        String price = data.get(position).getPrice();
        // An empty price clears the previous text of a recycled row.
        if(!TextUtils.isEmpty(price)){
            vh.tvPrice.setText("¥ "+price);
        }else{
            vh.tvPrice.setText("");
        }
        String market_price = data.get(position).getMarket_price();
        // The old price shows only when it is present and differs from the price as text. For
        // example, price "99" with market "129" shows "¥ 129" struck through, while "99" with "99"
        // hides it. Because the comparison is on strings, "99" and "99.00" count as different.
        if(!TextUtils.isEmpty(market_price)&&!market_price.equals(price)){
            vh.tvMarketPrice.setVisibility(View.VISIBLE);
            // Strike-through is added to the existing paint flags, so other flags set on this
            // paint are kept.
            vh.tvMarketPrice.getPaint().setFlags(vh.tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vh.tvMarketPrice.setText("¥ "+market_price);
        }else{
            vh.tvMarketPrice.setVisibility(View.GONE);
        }

        vh.tvLovecount.setText(data.get(position).getCollect_num());
        // The batch value is wrapped in the tag text; batch 12 gives 第12期.
        vh.tv_times.setTagText("第"+data.get(position).getBatch()+"期");
        // Only the exact string "1" counts as collected; any other value shows the unfilled icon.
        if(data.get(position).getIs_collected().equals("1")){
            vh.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
        }else{
            vh.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
        }
        // With no image URL the view is cleared of whatever a recycled row loaded before.
        if (!TextUtils.isEmpty(data.get(position).getImg())) {
            XUtils.image(vh.ivGoodspic, data.get(position).getImg(),
                    XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
        }else{
            vh.ivGoodspic.setImageDrawable(null);
        }
        // Button colour 1 gives white text on a near-black fill; any other value gives dark text
        // on the bordered drawable. Both branches set text, colour and background, so a reused row
        // never keeps the other style.
        if(data.get(position).getButton_color()==1) {
            vh.tvDo.setText(data.get(position).getSchedule());
            vh.tvDo.setTextColor(0xFFFFFFFF);
            vh.tvDo.setBackgroundColor(Color.parseColor("#0b0b0b"));
        }else{
            vh.tvDo.setText(data.get(position).getSchedule());
            vh.tvDo.setTextColor(Color.parseColor("#282a2b"));
            vh.tvDo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_border));
        }

        if (clickListener != null) {
            vh.ivGoodspic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time rather than the bound position, so
                    // the reported index follows the row if items moved after binding.
                    int layoutPosition = vh.getLayoutPosition();
                    clickListener.onClick(vh.ivGoodspic, layoutPosition);
                }
            });

            vh.tvDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = vh.getLayoutPosition();
                    clickListener.onClick(vh.tvDo, layoutPosition);
                }
            });
            vh.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = vh.getLayoutPosition();
                    clickListener.onClick(vh.ivLike, layoutPosition);
                }
            });
            vh.llCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = vh.getLayoutPosition();
                    clickListener.onClick(vh.llCollect, layoutPosition);
                }
            });
        }
        // The divider is hidden only on the last row. Visibility is set in both branches because
        // the holder may be reused at another position.
        if(position==data.size()-1){
            vh.view_line.setVisibility(View.GONE);
        }else{
            vh.view_line.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each child is looked up once per created row, so binds avoid repeated findViewById calls.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodspic;
        ImageView ivLike;
        TextView tvTitlefirst;
        TextView tvTitlesecond;
        TextView tvLovecount;
        SimpleTagImageView tv_times;
        TextView tvPrice;
        TextView tvMarketPrice;
        TextView tvDo;
        RelativeLayout rlHead;
        LinearLayout llCollect;
        View view_line;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            ivGoodspic = itemView.findViewById(R.id.iv_goodspic);
            ivLike = itemView.findViewById(R.id.iv_like);
            tv_times = itemView.findViewById(R.id.tv_times);
            tvTitlefirst = itemView.findViewById(R.id.tv_titlefirst);
            tvTitlesecond = itemView.findViewById(R.id.tv_titlesecond);
            tvLovecount=itemView.findViewById(R.id.tv_lovecount);
            tvPrice=itemView.findViewById(R.id.tv_price);
            tvMarketPrice=itemView.findViewById(R.id.tv_market_price);
            tvDo = itemView.findViewById(R.id.tv_do);
            rlHead = itemView.findViewById(R.id.rl_head);
            llCollect=itemView.findViewById(R.id.ll_collect);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * The view argument is the control that was tapped, which lets one listener tell the four
     * targets apart.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
