/*
 * Multi-select picker for Jg entries. initInfo fetches them, filtered by the stored SPUtils values
 * and the caller's picks. Each row toggles its item's selected flag, and the confirm button
 * returns the selected items. Selection lives on the Jg.DataBean objects themselves, so the
 * confirm step just scans datas for flagged items.
 */
package com.selririo.meimei;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.JgRequestFilter;
import com.selririo.network.requestbean.Jg;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SxJgActivity extends InterActivity {
	List<Jg.DataBean> datas = new ArrayList<>();
	CommonAdapter<Jg.DataBean> adapter;
	ListView listView;
	String 	brand_id = "";
	String  cate_id  = "";
	String keywords  = "";
	String isHot  = "";

	String size  = "";
	/**
	 * The _sx fields carry the caller's current brand, category and size from the intent; the
	 * plain fields hold the stored SPUtils values.
	 */
	String 	brand_id_sx = "";
	String  cate_id_sx  = "";
	String   size_sx  = "";

	@Override
	protected void initExtra() {
		keywords = getIntent().getStringExtra("keyword");
		isHot = getIntent().getStringExtra("isHot");
		brand_id = (String) SPUtils.get(this,"brand_id","");
		cate_id = (String) SPUtils.get(this,"cate_id","");
		size = (String) SPUtils.get(this,"size","");
		brand_id_sx = getIntent().getStringExtra("brand_id");
		cate_id_sx = getIntent().getStringExtra("cate_id");
		size_sx = getIntent().getStringExtra("size");
	}

	@Override
	protected void initView() {
		ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
		listView = (ListView) ViewUtils.getView(activity, R.id.listview);
		listView.setAdapter(adapter=new CommonAdapter<Jg.DataBean>(this,R.layout.content_jg,datas) {
			@Override
			protected void convert(ViewHolder holder, final Jg.DataBean item, int position) {

				holder.setText(R.id.name,item.getName());
				final ImageView selectIcon = (ImageView) holder.getView(R.id.select);
				// Rows are recycled, so the icon is set from the item's flag on every bind, in
				// both branches.
				if (item.isSelect()){
					selectIcon.setVisibility(View.VISIBLE);
				}else{
					selectIcon.setVisibility(View.GONE);
				}
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap flips the flag and the icon directly without notifying the adapter;
					// the flag is what the confirm step reads.
					if (item.isSelect()){
						item.setSelect(false);
						selectIcon.setVisibility(View.GONE);
					}else{
						item.setSelect(true);
						selectIcon.setVisibility(View.VISIBLE);
					}
				}
			});
			}
		});
	}

	@Override
	protected void initInfo() {

		final JgRequestFilter jgRequestFilter = new JgRequestFilter(this);
		jgRequestFilter.requestBean.size=size;
		jgRequestFilter.requestBean.brand_id=brand_id;
		jgRequestFilter.requestBean.cate_id=cate_id;

		jgRequestFilter.requestBean.keywords=keywords;
		jgRequestFilter.requestBean.is_hot=isHot;

		jgRequestFilter.requestBean.brand_id_sx=brand_id_sx;
		jgRequestFilter.requestBean.cate_id_sx=cate_id_sx;
		jgRequestFilter.requestBean.size_sx=size_sx;
		jgRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<Jg>() {
			@Override
			public void onSuccess(Jg jg) {
				// datas is refilled in place, keeping the list object that was handed to the
				// adapter; the new items come from the response, so earlier selection flags go
				// with the old items.
				datas.clear();
				datas.addAll(jg.getData());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(View errorView, RequestError requestError, int errorType) {
				ToastUtils.showToast(requestError.mess);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case  R.id.iv_back:
				// Leaving by back sets no result, so the caller keeps its previous Jg picks.
				finish();
				break;
			case  R.id.tv_verify:
				ArrayList<Jg.DataBean> select = new ArrayList<>();
				for (Jg.DataBean dataBean : datas) {
					if (dataBean.isSelect()){
						select.add(dataBean);
					}
				}
				// With nothing selected, a toast is shown and the screen stays open without a
				// result.
				if (select.size() == 0) {
					ToastUtils.showToast("请选择");
					return;
				}
				Intent intent = new Intent();
				// An ArrayList goes in as a Serializable extra, which SxActivity reads back under
				// "bean" for request code 22.
				intent.putExtra("bean" ,select);

				setResult(RESULT_OK,
						intent

				);
				finish();
				break;
		}
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_sx_jg;
	}
}
