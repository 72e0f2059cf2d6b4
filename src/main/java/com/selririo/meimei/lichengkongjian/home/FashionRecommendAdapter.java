/*
 * Fills rows that each show one author and that author's articles in an embedded list. getView
 * binds avatar, name and intro from the row's DataBean, and gives the embedded MyListView a
 * FashionItemAdapter over that row's ActiveInfoList. It also sets two click handlers. A tap on the
 * row header opens RecommendInfoActivity with the author's id. A tap on an article opens
 * WebViewActivity with that article's fields. Both start their activity from the adapter's context
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.ActiveInfoListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;
import com.selririo.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐adapter
 */
public class FashionRecommendAdapter extends InterAdapter<ActiveInfoListResponseBean.DataBean> {
    public FashionRecommendAdapter(Context context, ArrayList<ActiveInfoListResponseBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fashion_recommend, parent, false);
            holder = new ViewHolder();
            holder.rl_fashion_recommend = (RelativeLayout) ViewUtils.getView(convertView, R.id.rl_fashion_recommend);
            holder.iv_avatar = (ImageView) ViewUtils.getView(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            holder.tv_introduce = (TextView) ViewUtils.getView(convertView, R.id.tv_introduce);
            holder.list_item = (MyListView) ViewUtils.getView(convertView, R.id.list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // dataBean is final so that the listeners below capture this row's item. Both listeners
        // are replaced on every bind, so a recycled row never opens the previous item.
        final ActiveInfoListResponseBean.DataBean dataBean = datas.get(position);

        // With no avatar address the recycled row's previous avatar image is cleared.
        if (!ViewUtils.isEmpty(dataBean.getHeader_thumb())) {
            // The avatar is center-cropped and drawn as a circle.
            XUtils.image(holder.iv_avatar, dataBean.getHeader_thumb(),
                    XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            .setCircular(true)
                            .build());
        } else {
            holder.iv_avatar.setImageDrawable(null);
        }

        if (!ViewUtils.isEmpty(dataBean.getTname())) {
            holder.tv_name.setText(dataBean.getTname());
        } else {
            holder.tv_name.setText("");
        }

        if (!ViewUtils.isEmpty(dataBean.getNichen())) {
            holder.tv_introduce.setText(dataBean.getNichen());
        } else {
            holder.tv_introduce.setText("");
        }

        if (dataBean.getActiveInfoList() != null && dataBean.getActiveInfoList().size() > 0) {
            // A new inner adapter is created on every bind, including binds of recycled rows.
            holder.list_item.setAdapter(new FashionItemAdapter(context, dataBean.getActiveInfoList()));
        } else {
            // a recycled row must not keep the previous row's items
            holder.list_item.setAdapter(null);
        }

        holder.rl_fashion_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecommendInfoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not
                // an Activity.
                intent.putExtra("user_id", dataBean.getId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转h5页面
                Intent intent = new Intent(context, WebViewActivity.class);
                // position here is the index in the embedded article list and hides the outer
                // row's position. All extras come from the clicked article: id, link as "url",
                // image as "shareImageUrl", name as "title", plus "type" set to 1.
                intent.putExtra("id", dataBean.getActiveInfoList().get(position).getId()).putExtra("url", dataBean.getActiveInfoList().get(position).getLink_url()).putExtra("shareImageUrl", dataBean.getActiveInfoList().get(position).getImg())
                        .putExtra("title", dataBean.getActiveInfoList().get(position).getName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", 1);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        RelativeLayout rl_fashion_recommend;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_introduce;
        MyListView list_item;
    }

    /**
     * Rows for one author's articles. Child views are looked up through ViewUtils.ViewHolder.get
     * on each bind instead of through a holder class.
     */
    class FashionItemAdapter extends InterAdapter<ActiveInfoListResponseBean.DataBean.ActiveInfoListBean> {


        public FashionItemAdapter(Context context, List<ActiveInfoListResponseBean.DataBean.ActiveInfoListBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fashion_recommend_more, parent, false);
            }

            ImageView iv_image = (ImageView) ViewUtils.ViewHolder.get(convertView, R.id.iv_image);
            TextView tv_name = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_name);

            final ActiveInfoListResponseBean.DataBean.ActiveInfoListBean dataItem = datas.get(position);

            // Each article image is loaded center-cropped, without the circle used for the avatar.
            XUtils.image(iv_image, dataItem.getImg(),
                    XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            .build());

            if (!ViewUtils.isEmpty(dataItem.getName())) {
                tv_name.setText(dataItem.getName());
            } else {
                tv_name.setText("");
            }

            // Only the last row hides its bottom divider. For example, with 3 articles the row at
            // position 2 has no line, while rows 0 and 1 show it. Both branches set the
            // visibility, so a recycled row does not keep a hidden divider.
            if (position == getCount() - 1) {
                ViewUtils.ViewHolder.get(convertView, R.id.line_bottom).setVisibility(View.GONE);
            } else {
                ViewUtils.ViewHolder.get(convertView, R.id.line_bottom).setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
}
