/*
 * Prepares the activeInfoList request: the constructor sets the method name on a fresh bean,
 * assigns the entry page code and hands the bean to makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ActiveInfoListRequestBean;

public class ActiveInfoListRequestFilter extends BaseRequestFilterLayer {
	
	public ActiveInfoListRequestBean requestBean  = new ActiveInfoListRequestBean();

	public ActiveInfoListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "activeInfoList";
		makeRequestParams.entryPageName="10006";
		// The bean already carries its method name when it is handed over here.
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
