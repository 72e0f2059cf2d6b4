/*
 * Shows a list of banner ads as child item views of this LinearLayout, one per entry. setDatas
 * replaces the held entries and rebuilds all children, while addDatas appends entries and adds
 * views only for the new ones. Each item loads its image through XUtils, is resized to screen
 * width once the image arrives, and on tap passes its entry to DataUtils.toJump.
 */
package com.selririo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.BannerResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class LinearBannerLayout extends LinearLayout {
    /**
     * Display metrics supply the screen width that every loaded banner is stretched to.
     */
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    List<BannerResponseBean.AdListBean> datas = new ArrayList<BannerResponseBean.AdListBean>();

    public LinearBannerLayout(Context context) {
        super(context);
    }

    public LinearBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Existing children stay; only the new entries are inflated and appended after them.
     */
    public void addDatas(List<BannerResponseBean.AdListBean> list) {
        datas.addAll(list);
        addDataSetChanged(list);
    }

    /**
     * A null list is ignored and leaves the current banners in place.
     */
    public void setDatas(List<BannerResponseBean.AdListBean> datas) {
        if (datas == null)
            return;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        this.removeAllViews();
        addDataSetChanged(datas);
    }

    private void addDataSetChanged(final List<BannerResponseBean.AdListBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_hot_banner, null);
            // The tag holds the index within the list passed to this method, and the click handler
            // reads that same list, so index and entry stay matched.
            view.setTag(R.id.tag_one, i);
            final ImageView iv_image = ViewUtils.getView(view, R.id.iv_buy_image);
            XUtils.image(iv_image, datas.get(i).getImg(), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                    // Height keeps the image's aspect ratio: a 750x300 image on a 1080-pixel-wide
                    // screen gets 1080 * 300 / 750 = 432 pixels.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                    iv_image.setLayoutParams(layoutParams);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.tag_one);
                    DataUtils.toJump(getContext(), datas.get(position));
                }
            });
            this.addView(view);
        }
    }
}
