/*
 * Prepares an activeInfoDetail request by naming the method on its bean and registering that bean
 * with the inherited parameter builder.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ActiveInfoDetailRequestBean;

public class ActiveInfoDetailRequestFilter extends BaseRequestFilterLayer {
	
	public ActiveInfoDetailRequestBean requestBean  = new ActiveInfoDetailRequestBean();

	public ActiveInfoDetailRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "activeInfoDetail";
		// The same page code tags the activeInfoList and activeInfoVList filters.
		makeRequestParams.entryPageName="10006";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
