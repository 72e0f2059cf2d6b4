/*
 * Brand picker. initInfo requests the brand list with method "sxListBrand", narrowed by the
 * caller's keywords and hot flag and by the stored brand and category, and hands it to the
 * BladeListView. When a brand is tapped, its id and name are returned under "brandId" and
 * "brandName", the keys SxActivity reads for request code 11.
 */
package com.selririo.meimei;

import android.content.Intent;
import android.view.View;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.BrandListRequestFilter;
import com.selririo.network.responsebean.BrandListResponseBean;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.BladeListView;
import com.selririo.widget.BrandView;

import java.util.List;

	public class SxPPActivity extends InterActivity {
		private BladeListView bladelistview;
		public BrandView.ChildClickedListener childClickedListener;
	@Override
	protected void initExtra() {
		keywords = getIntent().getStringExtra("keyword");
		brand_id = (String) SPUtils.get(this,"brand_id","");
		cate_id = (String) SPUtils.get(this,"cate_id","");
		isHot = 	getIntent().getStringExtra("isHot");

	}

		   String brand_id="";
	   String cate_id  ="";
	  String  keywords  ="";
	   String  isHot ="";
	@Override
	protected void initView() {
		bladelistview = (BladeListView) findViewById(R.id.blade_listview);
		bladelistview.setSelect(true);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bladelistview.setChildClickedListener(new BladeListView.ChildClickedListener() {
			@Override
			public void childClicked(String brandId, String brandName) {
				Intent intent = new Intent();

				intent.putExtra("brandId",brandId);
				intent.putExtra("brandName",brandName);
				setResult(
						RESULT_OK,
						intent

				);
				finish();
			}
		});
	}

	@Override
	protected void initInfo() {
		BrandListRequestFilter brandListRequestFilter = new BrandListRequestFilter(this);
		brandListRequestFilter.requestBean.method="sxListBrand";
		brandListRequestFilter.requestBean.keywords=keywords;
		brandListRequestFilter.requestBean.brand_id=brand_id;
		brandListRequestFilter.requestBean.cate_id=cate_id;
		brandListRequestFilter.requestBean.is_hot=isHot;

		brandListRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BrandListResponseBean>() {
			@Override
			public void onSuccess(BrandListResponseBean brandListResponseBean) {
				// A null response is swapped for a new bean so the getData check below runs on an
				// object. The list is updated only when data is present; otherwise the old list
				// stays.
				if (brandListResponseBean==null) {
					brandListResponseBean=new BrandListResponseBean();
				}
				if (brandListResponseBean.getData()!=null) {
					datas = brandListResponseBean.getData();
					bladelistview.setDatas(datas);
					refreView();
				}
			}

			@Override
			public void onFailed(View errorView, RequestError requestError, int errorType) {
				ToastUtils.showToast(requestError.mess);
			}
		});
	}
	List<BrandListResponseBean.DataBean> datas ;

	/**
	 * Resets the adapter's brand id to empty and redraws the list; it does nothing while datas is
	 * null.
	 */
	private void refreView() {
		if (datas!=null) {
			bladelistview.adapter.setBrandId("");
			bladelistview.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_sx_pp;
	}
}
