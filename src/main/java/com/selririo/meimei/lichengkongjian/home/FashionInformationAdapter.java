/*
 * Fills list rows for information items. getView inflates a row only when no view is recycled,
 * keeps its child views in a ViewHolder stored as the view's tag, and on every call binds title,
 * formatted time, image and description from the item at that position. Recycled rows reuse the
 * holder instead of looking the views up again.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranor.utils.DateUtils;
import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.InformationDataBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;

/**
 * 时尚资讯adapter
 */
public class FashionInformationAdapter extends InterAdapter<InformationDataBean> {
    public FashionInformationAdapter(Context context, ArrayList<InformationDataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fashion_information, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) ViewUtils.getView(convertView, R.id.tv_title);
            holder.tv_time = (TextView) ViewUtils.getView(convertView, R.id.tv_time);
            holder.iv_content = (ImageView) ViewUtils.getView(convertView, R.id.iv_content);
            holder.tv_content = (TextView) ViewUtils.getView(convertView, R.id.tv_content);
            holder.ll_more = (LinearLayout) ViewUtils.getView(convertView, R.id.ll_more);
            convertView.setTag(holder);
        } else {
            // The tag is set only when a row is inflated above, so every convertView that reaches
            // this branch already holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // Fields with empty values clear the text, so a recycled row shows no title or time
        // from the previous item.
        final InformationDataBean dataBean = datas.get(position);

        if (!ViewUtils.isEmpty(dataBean.getName())) {
            holder.tv_title.setText(dataBean.getName());
        } else {
            holder.tv_title.setText("");
        }

        if (!ViewUtils.isEmpty(dataBean.getAdd_time())) {
            // A time such as "yyyy-MM-dd HH:mm:ss" is shown as month and day without leading
            // zeros. For example month 03 day 05 becomes "3月5日".
            holder.tv_time.setText(DateUtils.changeDateStyle(dataBean.getAdd_time(), "yyyy-MM-dd HH:mm:ss", "M月d日"));
        } else {
            holder.tv_time.setText("");
        }

        // The image is requested on every bind, whatever getImg() returns, and is center-cropped.
        XUtils.image(holder.iv_content, dataBean.getImg(),
                XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .build());

        // An empty description hides the view completely, so the row shrinks instead of leaving a
        // blank line.
        if (!ViewUtils.isEmpty(dataBean.getDescription())) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(dataBean.getDescription());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        ImageView iv_content;
        TextView tv_content;
        LinearLayout ll_more;
    }
}
