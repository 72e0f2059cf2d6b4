/*
 * Builds the customerDel request, so the method sent differs from the class name. The bean is a
 * ClearCustomerRequestBean registered with the account page code.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ClearCustomerRequestBean;

public class ClearCustomerRequestFilter extends BaseRequestFilterLayer {
	
	public ClearCustomerRequestBean requestBean  = new ClearCustomerRequestBean();

	public ClearCustomerRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "customerDel";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
