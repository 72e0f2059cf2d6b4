/*
 * Builds the customerAdd request: the method name goes onto a CustomerAddRequestBean, which is
 * then registered with the account page code.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.CustomerAddRequestBean;

public class CustomerAddRequestFilter extends BaseRequestFilterLayer {
	
	public CustomerAddRequestBean requestBean  = new CustomerAddRequestBean();

	public CustomerAddRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "customerAdd";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}
}
