/*
 * Builds the confirmOrder request, naming the method on a ConfirmOrderRequestBean and registering
 * it under the page code also used by the cancel order filter.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ConfirmOrderRequestBean;

public class ConfirmOrderRequestFilter extends BaseRequestFilterLayer {
	
	public ConfirmOrderRequestBean requestBean  = new ConfirmOrderRequestBean();

	public ConfirmOrderRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "confirmOrder";
		makeRequestParams.entryPageName="10005";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
