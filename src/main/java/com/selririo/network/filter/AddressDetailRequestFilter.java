/*
 * Sets up the addressDetail request, registering an AddressDetailRequestBean with the method name
 * filled in and the entry page code shared with the address, customer and account filters.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.AddressDetailRequestBean;

public class AddressDetailRequestFilter extends BaseRequestFilterLayer {
	
	public AddressDetailRequestBean requestBean  = new AddressDetailRequestBean();

	public AddressDetailRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "addressDetail";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
