/*
 * Builds the bindPhone request, writing the method name onto a BindPhoneRequestBean and
 * registering it under the entry page code shared with the account filters.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.BindPhoneRequestBean;

public class BindPhoneRequestFilter extends BaseRequestFilterLayer {
	
	public BindPhoneRequestBean requestBean  = new BindPhoneRequestBean();

	public BindPhoneRequestFilter(BaseParentActivity activity) {
		super(activity);
		requestBean.method = "bindPhone";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);
	}

}
