/*
 * Builds the sxListBrand request from a BrandListRequestBean, setting the method and page code and
 * then registering the bean with the parameter builder.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.BrandListRequestBean;

public class BrandListRequestFilter extends BaseRequestFilterLayer {
	
	public BrandListRequestBean requestBean  = new BrandListRequestBean();

	public BrandListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "sxListBrand";
		makeRequestParams.entryPageName="10002";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
