/*
 * Registers a CancelOrderRequestBean under the order page code. The constructor sets no method
 * name itself, so the bean goes in with whatever method value it already holds.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.CancelOrderRequestBean;

public class CancelOrderRequestFilter extends BaseRequestFilterLayer {
	
	public CancelOrderRequestBean requestBean  = new CancelOrderRequestBean();

	public CancelOrderRequestFilter(BaseParentActivity activity) {
		super(activity);
		makeRequestParams.entryPageName="10005";
		makeRequestParams.setReqeustBean(requestBean, true);
	}
}
