/*
 * Lists liked goods in a RecyclerView; each row shows a picture, name, price and an optional
 * checkbox. The isShowCheck flag decides at bind time whether the checkboxes are visible. Checkbox
 * state is read from and written back to each bean's check field, so the data list itself carries
 * the selection. Taps on a row go to the listener set through setClickListener, together with the
 * row's layout position.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.MyLoveResponseBean;

import java.util.List;

import org.xutils.x;

public class MyLoveAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * This is the caller's own list, so check flags written by the checkboxes land in the caller's
     * beans.
     */
    List<MyLoveResponseBean.DataBean> data;


    /**
     * Changing it affects only rows bound afterwards, so showing or hiding checkboxes on visible
     * rows takes a notify call on the adapter.
     */
    boolean isShowCheck = false;

    public MyLoveAdapter(Context context, List<MyLoveResponseBean.DataBean> data){
        this.context = context;
        this.data = data;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public void setClickListener(FastBuyAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shares FastBuyAdapter's listener interface, so one listener type serves both adapters.
     */
    private FastBuyAdapter.OnItemClickListener clickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mylove,parent,false);
        return new LoveVh(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if( holder instanceof LoveVh){
            final LoveVh vh =  (LoveVh)holder;
            // Loads the thumbnail with the xUtils image loader straight into the view.
            x.image().bind(vh.iv_photo,data.get(position).getImg_thumb());
            vh.tv_shopDesc.setText(data.get(position).getGoods_name());
            vh.tv_price.setText("¥ "+data.get(position).getPrice());
            // a recycled holder still carries the listener of its previous item
            vh.checkBox.setOnCheckedChangeListener(null);
            vh.checkBox.setChecked(data.get(position).isCheck());
            // The last row hides its divider; the else branch restores the divider when the holder
            // is reused.
            if(position == data.size()-1){
                vh.line.setVisibility(View.GONE);
            }else{
                vh.line.setVisibility(View.VISIBLE);
            }
            if(isShowCheck){
                vh.checkBox.setVisibility(View.VISIBLE);
            }else{
                vh.checkBox.setVisibility(View.GONE);
            }

        // This listener is attached only after setChecked, so restoring the state above does not
        // write back into a bean. Later user toggles store b into the bean at position, the value
        // captured at bind time.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                data.get(position).setCheck(b);
            }
        });
            vh.rl_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the index follows the row's current place in the list.
                    int layoutPosition = vh.getLayoutPosition();
                    clickListener.onClick(vh.rl_love,layoutPosition);
                }
            });

    }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches one row's child views so that binds do not search the view tree again.
     */
    class LoveVh extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        CheckBox checkBox;
        TextView tv_shopDesc;
        TextView tv_price;
        View line;
        RelativeLayout rl_love;
        public LoveVh(View itemView) {
            super(itemView);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            checkBox = itemView.findViewById(R.id.check);
            tv_shopDesc = itemView.findViewById(R.id.tv_tilteDesc);
            tv_price = itemView.findViewById(R.id.tv_price);
            line = itemView.findViewById(R.id.line);
            rl_love = itemView.findViewById(R.id.rl_love);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
