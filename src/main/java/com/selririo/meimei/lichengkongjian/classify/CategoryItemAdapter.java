/*
 * Shows each category in the InterAdapter data list as a single line of text holding its name.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CategoryListResponseBean;

import java.util.ArrayList;

public class CategoryItemAdapter extends InterAdapter<CategoryListResponseBean.DataBean> {

    public CategoryItemAdapter(Context context, ArrayList<CategoryListResponseBean.DataBean> result) {
        super(context, result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; the root of item_category_info must be a TextView,
        // or the cast throws ClassCastException.
        TextView view= (TextView) LayoutInflater.from(context).inflate(R.layout.item_category_info,parent,false);
        view.setText(datas.get(position).getName());
        return view;
    }
}
