/*
 * Prepares the activeInfoVList request in the same way as the list filter, differing in bean type
 * and in the method name written to the bean.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ActiveInfoVListRequestBean;

public class ActiveInfoVListRequestFilter extends BaseRequestFilterLayer {
	
	public ActiveInfoVListRequestBean requestBean  = new ActiveInfoVListRequestBean();

	public ActiveInfoVListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "activeInfoVList";
		makeRequestParams.entryPageName="10006";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
