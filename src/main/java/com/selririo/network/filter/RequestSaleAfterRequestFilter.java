/*
 * Requests after-sale management data with a RequestSaleAfterRequestBean, method "sale_after" and
 * page "10005", all set in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.RequestSaleAfterRequestBean;

/**
 * 售后管理
 *
 */
public class RequestSaleAfterRequestFilter extends BaseRequestFilterLayer {

	public RequestSaleAfterRequestBean requestBean;

	public RequestSaleAfterRequestFilter(BaseParentActivity context) {
		super(context);
		requestBean = new RequestSaleAfterRequestBean();
		// The underscore form matches "logistics_trace" in SendTraceRequestFilter and is sent
		// exactly as written.
		requestBean.method = "sale_after";
		makeRequestParams.entryPageName = "10005";
		makeRequestParams.setReqeustBean(requestBean, true);
	}
}
