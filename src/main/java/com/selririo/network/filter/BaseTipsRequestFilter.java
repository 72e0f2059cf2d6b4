/*
 * Builds the baseTips request. Unlike the public beans of the other filters, this bean field has
 * package access, so only classes in this package can reach it.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class BaseTipsRequestFilter extends BaseRequestFilterLayer {
	
	BaseRequestBean requestBean = new BaseRequestBean();

	public BaseTipsRequestFilter(BaseParentActivity activity) {
		super(activity);
		requestBean.method="baseTips";
		makeRequestParams.entryPageName="10000";
		makeRequestParams.setReqeustBean(requestBean,true);
	}

}
