/*
 * Builds the sxSeasonYears request from a ConditionRequestBean, tagging it with the page code
 * shared with the shelf application filter.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ConditionRequestBean;

public class ConditionRequestFilter extends BaseRequestFilterLayer {
	
	public ConditionRequestBean requestBean  = new ConditionRequestBean();

	public ConditionRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "sxSeasonYears";
		makeRequestParams.entryPageName="10003";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
