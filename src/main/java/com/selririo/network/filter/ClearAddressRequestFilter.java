/*
 * Builds the clearAddress request, putting that method name on a ClearAddressRequestBean and
 * registering it with the address page code.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ClearAddressRequestBean;

public class ClearAddressRequestFilter extends BaseRequestFilterLayer {
	
	public ClearAddressRequestBean requestBean  = new ClearAddressRequestBean();

	public ClearAddressRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "clearAddress";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
