/*
 * Builds the select-all-cart request: a RequestOrderCheckedAllRequestBean with method
 * "selectAllCart", the device identifier from PhoneUtils and page "10004".
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.RequestOrderCheckedAllRequestBean;
import com.selririo.utils.PhoneUtils;

/**
 * 购物车全选
 *
 */
public class RequestOrderCheckedAllFilter extends BaseRequestFilterLayer {

	public RequestOrderCheckedAllRequestBean requestBean;

	public RequestOrderCheckedAllFilter(BaseParentActivity context) {
		super(context);
		requestBean = new RequestOrderCheckedAllRequestBean();
		requestBean.method = "selectAllCart";
		// Read once, at construction, from the passed activity; the bean keeps that value for the
		// filter's lifetime unless a caller overwrites it.
		requestBean.imei=PhoneUtils.getIMEI(context);
		makeRequestParams.entryPageName = "10004";
		makeRequestParams.setReqeustBean(requestBean, true);
	}

}
