/*
 * Adapter for one row of product spec choices, where each cell shows the spec image when there is
 * one and otherwise its text. The cell at the selected index gets a red border and every other
 * cell a grey border; setSelected moves this highlight and redraws the list. If the image fails to
 * load, the cell shows the spec value as text instead.
 */
package com.selririo.meimei.lichengkongjian.classify;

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
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

import org.xutils.common.Callback;

public class SelectorAdapter extends InterAdapter<GoodsDetailResponseBean.DataBean.SpecBean> {
	/**
	 * Index of the highlighted cell; -1 matches no position, so no cell is highlighted until
	 * setSelected is called.
	 */
	int selected = -1;

	public SelectorAdapter(Context context, List<GoodsDetailResponseBean.DataBean.SpecBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views keep the visibility and text of their last item, so both children are
		// reset to GONE below before this item's content is applied.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_dialog_color,parent,false);
		}
		RelativeLayout rl_item = ViewUtils.ViewHolder.get(view, R.id.rl_item);
		final TextView tv_item = ViewUtils.ViewHolder.get(view, R.id.tv_item);
		final ImageView iv_item = ViewUtils.ViewHolder.get(view, R.id.iv_item);
		if(selected == position){
			rl_item.setBackgroundResource(R.drawable.shape_border_fc4e4e_ffffff);
		}else {
			rl_item.setBackgroundResource(R.drawable.shape_border_dedede_ffffff);
		}
		final GoodsDetailResponseBean.DataBean.SpecBean specBean = datas.get(position);
		iv_item.setVisibility(View.GONE);
		tv_item.setVisibility(View.GONE);
		if(!ViewUtils.isEmpty(specBean.getSpec_img())){
			iv_item.setVisibility(View.VISIBLE);
			// The image loads asynchronously; if it fails, onError hides the image and shows the
			// full spec value, without the ten-character cut used below.
			XUtils.image(iv_item, specBean.getSpec_img(), new Callback.CommonCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable result) {
					iv_item.setImageDrawable(result);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					iv_item.setVisibility(View.GONE);
					if(!ViewUtils.isEmpty(specBean.getSpec_value())) {
						tv_item.setVisibility(View.VISIBLE);
						tv_item.setText(specBean.getSpec_value());
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}else if(!ViewUtils.isEmpty(specBean.getSpec_value())){
			tv_item.setVisibility(View.VISIBLE);
			String spec_value = specBean.getSpec_value();
			// Text longer than ten characters is cut to its first ten; for example a
			// twelve-character value "ABCDEFGHIJKL" shows as "ABCDEFGHIJ".
			if(spec_value.length()<=10) {
				tv_item.setText(specBean.getSpec_value());
			}else {
				tv_item.setText(specBean.getSpec_value().substring(0,10));
			}
		}
		return view;
	}

	public void setSelected(Integer positio_color) {
		// The Integer parameter is unboxed into the int field, so a null argument would throw
		// here.
		this.selected = positio_color;
		notifyDataSetChanged();
	}
}
