/*
 * Builds the request for method sxAZ on a ListRequestBean, registering it with the base layer once
 * the method and page code are set.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ListRequestBean;

public class AzRequestFilter extends BaseRequestFilterLayer {
	
	public ListRequestBean requestBean  = new ListRequestBean();

	public AzRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "sxAZ";
		makeRequestParams.entryPageName="10002";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
