/*
 * List adapter that shows goods rows from a list of ReplaceInfoBean. The row count is the list
 * size. getView inflates a new row or reuses one, caches its child views in a holder stored as the
 * view's tag, then fills the name, spec, price, count and image from the item at that position.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.ReplaceInfoBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReplaceListAdapter extends BaseAdapter {
    List<ReplaceInfoBean> data;
    Context context;

    public ReplaceListAdapter(List<ReplaceInfoBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean; callers that need the item must index data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder ;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // attached; a recycled row gets its holder back from the tag.
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.replacegoodsinfo_item, null);
            myViewHolder.img = (ImageView) view.findViewById(R.id.iv_order);
            myViewHolder.delete = (ImageView) view.findViewById(R.id.iv_delete);
            myViewHolder.name = (TextView) view.findViewById(R.id.tv_goodsname);
            myViewHolder.spec = (TextView) view.findViewById(R.id.tv_order_specification);
            myViewHolder.price = (TextView) view.findViewById(R.id.tv_order_price);
            myViewHolder.num = (TextView) view.findViewById(R.id.tv_order_number);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // Every shown field is set again on each call, so a recycled row never keeps an earlier
        // item's values; a price of 12.5 and count of 3 read "¥12.5" and "x3".
        myViewHolder.name.setText(data.get(i).getName());
        myViewHolder.spec.setText(data.get(i).getSpec());
        myViewHolder.price.setText("¥" + data.get(i).getPrice());
        myViewHolder.num.setText("x" + data.get(i).getCount());
        Picasso.with(context).load(data.get(i).getUrl()).into(myViewHolder.img);
        return view;
    }

    public class MyViewHolder {
        public ImageView img, delete;
        public TextView name, spec, price, num;


    }
}
