/*
 * Shows one image per banner ad item. getView inflates the item layout only when no view is
 * recycled, finds the image view through ViewUtils.ViewHolder.get, and loads the item's img
 * address center-cropped. No other field of the item is bound, and this adapter sets no click
 * handling.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.BannerResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

public class HomeCategoryAdapter extends InterAdapter<BannerResponseBean.AdListBean> {
    public HomeCategoryAdapter(Context context, List<BannerResponseBean.AdListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false);
        }
        ImageView iv_item = (ImageView) ViewUtils.ViewHolder.get(convertView, R.id.iv_item);


        XUtils.image(iv_item, datas.get(position).getImg(),
                XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .build());

        return convertView;
    }


}
