/*
 * Builds the request whose method is bindvip, registering a BindingVipRequestBean with that name
 * and the shared account page code.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.BindingVipRequestBean;

public class BindingVipRequestFilter extends BaseRequestFilterLayer {
	
	public BindingVipRequestBean requestBean  = new BindingVipRequestBean();

	public BindingVipRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "bindvip";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
