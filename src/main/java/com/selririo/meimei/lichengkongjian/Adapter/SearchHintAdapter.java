package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.SearchHintResult;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed-search hints, one line each: the search screen keeps one adapter for the matching
 * categories and one for the matching brands, and refills getList() as the text changes. A
 * category line shows its name, a brand line its brand name.
 */
public class SearchHintAdapter<T> extends BaseAdapter {
    Context context;
    List<T> list = new ArrayList<>();

    public SearchHintAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_hint, parent, false);
        }
        TextView tvHint = ViewUtils.getView(convertView, R.id.tv_search_hint);
        tvHint.setText(getText(list.get(position)));
        return convertView;
    }

    private String getText(T item) {
        String text = null;
        if (item instanceof SearchHintResult.DataBean.CategoryBean) {
            text = ((SearchHintResult.DataBean.CategoryBean) item).getName();
        } else if (item instanceof SearchHintResult.DataBean.BrandBean) {
            text = ((SearchHintResult.DataBean.BrandBean) item).getBrand_name();
        } else if (item != null) {
            text = item.toString();
        }
        return text == null ? "" : text;
    }
}
