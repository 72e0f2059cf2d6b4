/*
 * Size picker that loads a list of size strings from the server and returns the one the user taps.
 * The request is narrowed by the caller's picks and by the stored SPUtils values. initInfo sends
 * the request and refills the list, and tapping a row returns its string under "size" with
 * RESULT_OK.
 */
package com.selririo.meimei;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.CcRequestFilter;
import com.selririo.network.requestbean.Cc;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SxCcActivity extends InterActivity {
	List<String> datas = new ArrayList<>();
	CommonAdapter< String> adapter;
	ListView listView;

	String 	brand_id = "";
	String  cate_id  = "";
	String keywords  = "";

	String isHot  = "";
	/**
	 * The _sx fields hold the picks passed in by the caller, while brand_id and cate_id hold the
	 * stored SPUtils values; both sets go into the request.
	 */
	String brand_id_sx  = "";
	String  cate_id_sx  = "";



	@Override
	protected void initExtra() {
		keywords = getIntent().getStringExtra("keyword");


		brand_id_sx = getIntent().getStringExtra("brand_id");
		cate_id_sx = getIntent().getStringExtra("cate_id");

		brand_id = (String) SPUtils.get(this,"brand_id","");
		cate_id = (String) SPUtils.get(this,"cate_id","");
		isHot = getIntent().getStringExtra("isHot");

	}

	@Override
	protected void initView() {
		ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
		listView = (ListView) ViewUtils.getView(activity, R.id.listview);
		listView.setAdapter(adapter=new CommonAdapter<String>(this,R.layout.content_jg,datas) {
			@Override
			protected void convert(ViewHolder holder, final String item, int position) {

				holder.setText(R.id.name,item);
				// The listener is set on every bind, so a recycled row returns the item it
				// currently shows.
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.putExtra("size",item);
						setResult(
								RESULT_OK,
								intent

						);
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void initInfo() {

		final  CcRequestFilter ccRequestFilter = new CcRequestFilter(this);
		ccRequestFilter.requestBean.brand_id=brand_id;
		ccRequestFilter.requestBean.cate_id=cate_id;
		ccRequestFilter.requestBean.keywords=keywords;

		ccRequestFilter.requestBean.is_hot=isHot;

		ccRequestFilter.requestBean.brand_id_sx=brand_id_sx;
		ccRequestFilter.requestBean.cate_id_sx=cate_id_sx;
		ccRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<Cc>() {
			@Override
			public void onSuccess(Cc cc) {
				  // datas is refilled in place, keeping the same list object that was handed to
				  // the adapter, and then the adapter is told to redraw.
				  datas.clear();
 datas.addAll(cc.getData());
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
				// Closing without setResult gives the caller null data, so its size pick stays as
				// it was.
				finish();
				break;
		}

	}

	@Override
	protected int initContentView() {
		return R.layout.activity_sx_cc;
	}
}
