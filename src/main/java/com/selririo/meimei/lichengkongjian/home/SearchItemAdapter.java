package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * One word per grid cell, for the hot words and the search history of the search screen. The list
 * is the caller's, which clears and refills it and then notifies.
 */
public class SearchItemAdapter extends InterAdapter<String> {

    public SearchItemAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_word, parent, false);
        }
        TextView tvWord = ViewUtils.getView(convertView, R.id.tv_search_word);
        tvWord.setText(datas.get(position));
        return convertView;
    }
}
