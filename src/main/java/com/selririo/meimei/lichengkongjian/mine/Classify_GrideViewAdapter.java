/*
 * Adapter that shows each category list entry's name in a grid cell, one cell per entry, with
 * getItemId returning the position.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CategoryListResponseBean;

import java.util.List;

public class Classify_GrideViewAdapter extends BaseAdapter {

    List<CategoryListResponseBean.DataBean.ListBean> item ;
    /**
     * Kept from the constructor, but getView inflates into the parent it is passed instead.
     */
    ViewGroup viewGroup;

    public Classify_GrideViewAdapter ( ViewGroup viewGroup,List<CategoryListResponseBean.DataBean.ListBean> item ){
        this.viewGroup = viewGroup;
        this.item = item;
    }
    @Override
    public int getCount() {
        // The list is held as given and must be non-null; an empty list shows no cells.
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
        if (null == convertView) {
            // Reuses a recycled cell when one is given; the title view is looked up again on every
            // call because no holder is stored.
            convertView = App.layoutInflater.inflate(R.layout.adapter_classify_grideviewadapter, parent, false);
        }
        TextView tv_title = ( TextView ) convertView.findViewById(R.id.tv_title);
        tv_title.setText(item.get(position).getName());
        return convertView;
    }
}
