/*
 * Builds the getad request from a BannerRequestBean, setting the method name and page code before
 * registering the bean with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.BannerRequestBean;

public class BannerRequestFilter extends BaseRequestFilterLayer {
	
	public BannerRequestBean requestBean  = new BannerRequestBean();

	public BannerRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "getad";
		makeRequestParams.entryPageName="10000";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
