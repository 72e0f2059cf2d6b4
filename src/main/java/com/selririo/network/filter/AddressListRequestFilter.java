/*
 * Sets up the addressList request on a plain BaseRequestBean rather than a dedicated bean type;
 * the constructor sets its method and registers it.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class AddressListRequestFilter extends BaseRequestFilterLayer {
	
	public BaseRequestBean requestBean  = new BaseRequestBean();

	public AddressListRequestFilter(BaseParentActivity activity) {
		super(activity);
		
		requestBean.method = "addressList";
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
