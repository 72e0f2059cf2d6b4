/*
 * Category picker that walks a category tree one level at a time. setPid requests the children of
 * a parent id and swaps them into uiData, which the inner adapter reads. Tapping a row with
 * children adds a breadcrumb and loads that level. Tapping a leaf returns its id and name under
 * "cate_id" and "name". Breadcrumbs in ll_categoryRecord let the user jump back to an earlier
 * level, which drops the crumbs after it.
 */
package com.selririo.meimei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.CateBean;
import com.selririo.network.filter.FiltrateCategoryRequestFilter;
import com.selririo.network.responsebean.FiltrateCategoryResponseBean;
import com.selririo.utils.ReflectToBeanUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SxFlActivity extends InterActivity {
	FiltrateCategoryRequestFilter filter;
	ListView listView;
	Myadapter myadapter;
	LinearLayout ll_categoryRecord;
	String brand_id = "";
	String cate_id = "";
	String keywords = "";
	String isHot = "";

	String brand_id_sx = "";

	@Override
	protected void initExtra() {
		keywords = getIntent().getStringExtra("keyword");
		brand_id = (String) SPUtils.get(this, "brand_id", "");
		// The caller's brand pick goes to brand_id_sx and the stored one to brand_id; the caller's
		// cate_id extra is not read, so the tree starts at the stored category.
		brand_id_sx = getIntent().getStringExtra("brand_id");
		cate_id = (String) SPUtils.get(this, "cate_id", "");
		isHot = getIntent().getStringExtra("isHot");


	}

	List<CateBean> uiData = new ArrayList<>();
	@Override
	protected void initView() {
// The first level shown is the children of the stored category; the breadcrumb bar stays hidden
// until a level is entered.
pid=cate_id;
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		myadapter = new Myadapter();
		listView.setAdapter(myadapter);
		ll_categoryRecord = (LinearLayout) findViewById(R.id.ll_categoryRecord);
		ll_categoryRecord.setVisibility(View.GONE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				final CateBean cateBean = uiData.get(index);
				// Entering a child level passes empty keywords, while the first load and
				// breadcrumb jumps pass the caller's keywords.
				if (cateBean.hasChild==1) {
					addCategory(uiData.get(index));
					setPid(cateBean.id,"");
				}else{
					cate_id = cateBean.id;

					Intent intent = new Intent();
					intent.putExtra("cate_id",cate_id);
					intent.putExtra("name",cateBean.name);
					setResult(RESULT_OK,intent);

					finish();
				}
			}
		});

		setPid(pid,keywords);
	}




	public void addCategory(CateBean cate){
		View view = View.inflate(this, R.layout.view_categoryitem, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		// The category is stored as the view tag so the click handler can reload its level.
		tv_name.setText(cate.name+"/");
		view.setTag(cate);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CateBean cateBean = (CateBean) v.getTag();
				setPid(cateBean.id,keywords);
				// Crumbs after the tapped one are collected first and removed afterwards, because
				// removing by index while walking the children would shift the rest. With crumbs
				// A/, B/, C/ and B tapped at index 1, only C/ is removed and B's children load.
				int itemIndex = ll_categoryRecord.indexOfChild(v);
				List<View>vs=new ArrayList<View>();
				for (int i = itemIndex+1 ;i<ll_categoryRecord.getChildCount(); i++) {
					vs.add(ll_categoryRecord.getChildAt(i));
				}
				for (int i=0;i<vs.size();i++){
					if(vs.get(i)!=null){
						ll_categoryRecord.removeView(vs.get(i));
					}
				}
			}
		});
		ll_categoryRecord.setVisibility(View.VISIBLE);
		ll_categoryRecord.addView(view);
	}
	String pid="";
	public  void setPid(String pid,String keywords) {
		// cate_id follows the parent being shown, and the adapter compares against it to show the
		// check mark.
		cate_id = pid;
		this.pid=pid;
		// One filter is created lazily and reused; its request fields are overwritten on every
		// call.
		if (filter==null) {
			filter = new FiltrateCategoryRequestFilter(this);
		}
		filter.requestBean.pid=pid;

		filter.requestBean.brand_id=brand_id;
		filter.requestBean.keywords=keywords;
		filter.requestBean.cate_id=cate_id;

		filter.requestBean.is_hot=isHot;
		filter.requestBean.brand_id_sx=brand_id_sx;
		filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<FiltrateCategoryResponseBean>() {
			@Override
			public void onSuccess(FiltrateCategoryResponseBean filtrateCategoryResponseBean) {

				List<CateBean> listByJson = ReflectToBeanUtils.reflectArrayToBean(CateBean.class, filtrateCategoryResponseBean.getData(),0);
				// uiData is replaced by a new list. This works because the adapter reads the field
				// through getCount and getView rather than holding a list of its own.
				uiData = listByJson;

					myadapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(View errorView, RequestError requestError, int errorType) {
				ToastUtils.showToast(requestError.mess);
			}
		});



	}



	@Override
	protected int initContentView() {
		return R.layout.testexpand_layout;
	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return uiData.size();
		}

		@Override
		public Object getItem( int position) {
			return null;
		}

		@Override
		public long getItemId( int position) {
			return 0;
		}

		@Override
		public View getView(final int index,  View convertView,  ViewGroup parent) {
			// A recycled row is reused and a new one is inflated only when none is given. Each
			// visibility is set in both branches, so a recycled row drops the state of its
			// previous category.
			if (convertView == null) {
				convertView = View.inflate(SxFlActivity.this,R.layout.adapter_catagoryview,null);
			}
			final CateBean cateBean = uiData.get(index);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

			textView.setText(cateBean.name);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_rightArrow);
			ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
			if (cateBean.hasChild==1) {
				imageView.setVisibility(View.VISIBLE);
			}else{
				imageView.setVisibility(View.GONE);
			}
			// TextUtils.equals accepts nulls, so a null cate_id or id just hides the check.
			if (TextUtils.equals(cate_id, cateBean.id)) {
				check.setVisibility(View.VISIBLE);
			}
			else{
				check.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
}
