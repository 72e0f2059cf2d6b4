/*
 * Requests the category list and, on success, stores the raw JSON reply under the key
 * category_list via SPUtils.
 */
package com.selririo.network.filter;

import android.content.Context;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.CategoryListRequestBean;
import com.selririo.utils.SPUtils;

public class CategoryListRequestFilter extends BaseRequestFilterLayer {
	
	public CategoryListRequestBean requestBean  = new CategoryListRequestBean();
	Context context;
	public CategoryListRequestFilter(BaseParentActivity activity) {
		super(activity);
		// Keeps the application context rather than the activity for writing the cache.
		context = activity.getApplicationContext();
		requestBean.method = "categoryList";
		makeRequestParams.entryPageName="10002";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

	/**
	 * Only the json string is saved; the parsed data argument is ignored.
	 */
	@Override
	public void getResultSuccess(String json, Object data) {
		// 缓存分类列表
		SPUtils.put(context,"category_list",json);
	}
}
