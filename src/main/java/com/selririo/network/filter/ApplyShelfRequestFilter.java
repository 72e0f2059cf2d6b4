/*
 * Builds the applyShelf request. The field is spelled requestbean here, so callers must use that
 * lowercase name to reach the bean.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ApplyShelfRequestBean;

public class ApplyShelfRequestFilter extends BaseRequestFilterLayer {
	
	public ApplyShelfRequestBean requestbean  = new  ApplyShelfRequestBean();

	public ApplyShelfRequestFilter(BaseParentActivity activity) {
		super(activity);
	
		requestbean.method = "applyShelf";
		makeRequestParams.entryPageName="10003";
		makeRequestParams.setReqeustBean(requestbean, true);

	}

}
