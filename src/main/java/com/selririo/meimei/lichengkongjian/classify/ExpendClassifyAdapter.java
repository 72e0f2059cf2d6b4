/*
 * Lists ListCBean entries as plain text rows: each getView call inflates item_expendclassify,
 * whose root must be a TextView since it is cast directly, and sets it to the name at that
 * position. A fresh row is inflated every time; the passed-in view is not reused.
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

import java.util.List;

public class ExpendClassifyAdapter extends InterAdapter<CategoryListResponseBean.DataBean.ListBean.ListCBean> {

    public ExpendClassifyAdapter(Context context, List<CategoryListResponseBean.DataBean.ListBean.ListCBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_expendclassify, parent, false);
        textView.setText(datas.get(position).getName());
        return textView;

    }
}
