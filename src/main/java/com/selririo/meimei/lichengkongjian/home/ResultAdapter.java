/*
 * Fills each row of a goods list with that entry's goods name only, inflating `item_result` when
 * no recycled row is given.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;

public class ResultAdapter extends InterAdapter<GoodsListResponseBean.DataBean.GoodslistBean> {

    public ResultAdapter(Context context, ArrayList<GoodsListResponseBean.DataBean.GoodslistBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout, and the text is set on every call, so a reused row
        // never shows the previous entry's name.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        }
        ((TextView)ViewUtils.ViewHolder.get(convertView,R.id.tv_content)).setText(datas.get(position).getGoods_name());
        return convertView;
    }
}
