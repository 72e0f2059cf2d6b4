/*
 * Registers a ChangePasswordRequestBean under the account page code without writing a method name,
 * which leaves the bean's own method value in place.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ChangePasswordRequestBean;

public class ChangePasswordRequestFilter extends BaseRequestFilterLayer {
	
	public ChangePasswordRequestBean requestBean  = new ChangePasswordRequestBean();

	public ChangePasswordRequestFilter(BaseParentActivity activity) {
		super(activity);
	
		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);
	}

}
