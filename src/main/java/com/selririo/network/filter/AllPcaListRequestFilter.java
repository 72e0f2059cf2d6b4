/*
 * Sets up the allPcaList request on a generic BaseRequestBean, naming the method, tagging the
 * entry page and registering the bean in one constructor pass.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class AllPcaListRequestFilter extends BaseRequestFilterLayer {
	
	public BaseRequestBean requestBean  = new BaseRequestBean();

	public AllPcaListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "allPcaList";
		makeRequestParams.entryPageName="10000";
		makeRequestParams.setReqeustBean(requestBean, true);
	}

}
