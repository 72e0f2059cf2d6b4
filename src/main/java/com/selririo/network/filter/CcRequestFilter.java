/*
 * Builds the sxSize request using a JgRequestBean as its bean, then sets the page code and
 * registers the bean.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.JgRequestBean;

public class CcRequestFilter extends BaseRequestFilterLayer {
	
	public JgRequestBean requestBean  = new JgRequestBean();

	public CcRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "sxSize";
		makeRequestParams.entryPageName="10002";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
