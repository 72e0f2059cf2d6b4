/*
 * Builds the customerList request on a plain BaseRequestBean, setting the method and page code
 * before registering the bean with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class CustomerListRequestFilter extends BaseRequestFilterLayer {
	
	public BaseRequestBean requestBean  = new BaseRequestBean();

	public CustomerListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "customerList";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
