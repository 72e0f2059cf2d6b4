/*
 * Shows category ListBean names as a plain grid, one tv_title cell per entry. A recycled cell is
 * reused when one is passed in, and adapter_classify_grideviewadapter is inflated otherwise. The
 * list is kept by reference, so it must be non-null, and changes to it show once the owner
 * notifies the adapter.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CategoryListResponseBean;

import java.util.List;

public class Classify_GrideViewAdapter extends BaseAdapter {
    ViewGroup viewGroup;
    List<CategoryListResponseBean.DataBean.ListBean> item;

    public Classify_GrideViewAdapter(ViewGroup rootView, List<CategoryListResponseBean.DataBean.ListBean> item) {
        viewGroup = rootView;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * getView inflates into its own parent parameter; the stored viewGroup field is not used here.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View viewItem;
        if (view == null) {
            viewItem = App.layoutInflater.inflate(R.layout.adapter_classify_grideviewadapter, viewGroup, false);
        } else {
            viewItem = view;
        }
        TextView tvTitle = (TextView) viewItem.findViewById(R.id.tv_title);
        tvTitle.setText(item.get(position).getName());
        return viewItem;
    }
}
