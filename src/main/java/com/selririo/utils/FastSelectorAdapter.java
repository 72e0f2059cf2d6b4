/*
 * Renders one spec option per grid cell for the fast-buy picker, drawing the selected position
 * with a highlighted border and every other position with a plain one. A cell shows the option's
 * image when it has one and its text otherwise. setSelected moves the highlight and redraws the
 * grid.
 */
package com.selririo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.FastBuyGoodsDetailResponseBean;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 立即购买的选择背景颜色
 */

public class FastSelectorAdapter extends InterAdapter<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> {

    public FastSelectorAdapter(Context context, List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> datas) {
        super(context, datas);
    }

    /**
     * @param position    用户所在的位列子
     * @param convertView 复用的View，缓存的条目
     * @param parent
     * @return
     */

    int selected = -1;  //将选中的状态默认为-1，即未选中

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_color, parent, false);
        }
        RelativeLayout rl_item = (RelativeLayout) ViewUtils.ViewHolder.get(convertView, R.id.rl_item);

        final TextView tv_item = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_item);
        final ImageView iv_item = (ImageView) ViewUtils.ViewHolder.get(convertView, R.id.iv_item);

        //通过状态，改变背景颜色
        if (selected == position) {
            rl_item.setBackgroundResource(R.drawable.shape_border_fc4e4e_ffffff);
        } else {
            rl_item.setBackgroundResource(R.drawable.shape_border_dedede_ffffff);
        }

        final FastBuyGoodsDetailResponseBean.DataBean.SpecBean specBean = datas.get(position);
        // A recycled cell may still hold the previous option's image or text, or an image view
        // hidden by a failed load, so all three are reset before binding.
        iv_item.setVisibility(View.VISIBLE);
        iv_item.setImageDrawable(null);
        tv_item.setText("");
        if (!ViewUtils.isEmpty(specBean.getSpec_img())) {//显示图片
            // The image loads asynchronously; on error it is hidden and the full spec_value is
            // shown instead, without the 10-character cut applied below.
            XUtils.image(iv_item, specBean.getSpec_img(), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    iv_item.setImageDrawable(result);

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    iv_item.setVisibility(View.GONE);
                    if (!ViewUtils.isEmpty(specBean.getSpec_value())) {
                        tv_item.setVisibility(View.VISIBLE);

                        tv_item.setText(specBean.getSpec_value());

                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else if (!ViewUtils.isEmpty(specBean.getSpec_value())) {
            tv_item.setVisibility(View.VISIBLE);
            // Longer text is cut to its first 10 characters, e.g. "ExtraLargeSize" shows
            // "ExtraLarge".
            if (specBean.getSpec_value().length() <= 10) {
                tv_item.setText(specBean.getSpec_value());
            } else {
                tv_item.setText(specBean.getSpec_value().substring(0, 10));
            }
        }

        return convertView;
    }

    /**
     * Pass -1 to clear the highlight; notifyDataSetChanged rebinds the visible cells so the border
     * moves. A null Integer fails when unboxed into the int field.
     */
    public void setSelected(Integer selected) {
        this.selected = selected;
        this.notifyDataSetChanged();
    }
}
