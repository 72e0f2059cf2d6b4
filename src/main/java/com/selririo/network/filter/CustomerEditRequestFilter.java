/*
 * Builds the customerEdit request around an EditCustomerRequestBean, whose word order differs from
 * this filter's name, then registers it with the account page code.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.EditCustomerRequestBean;

public class CustomerEditRequestFilter extends BaseRequestFilterLayer {
	
	public EditCustomerRequestBean requestBean  = new EditCustomerRequestBean();

	public CustomerEditRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "customerEdit";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
