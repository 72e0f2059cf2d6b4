/*
 * Registers a ChangeInfoRequestBean under the account page code. No method name is written here,
 * so the bean keeps whatever method value it already carries.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ChangeInfoRequestBean;

public class ChangeInfoRequestFilter extends BaseRequestFilterLayer {
	
	public ChangeInfoRequestBean requestBean  = new ChangeInfoRequestBean();

	public ChangeInfoRequestFilter(BaseParentActivity activity) {
		super(activity);

		makeRequestParams.entryPageName="10001";
		makeRequestParams.setReqeustBean(requestBean, true);

	}

}
