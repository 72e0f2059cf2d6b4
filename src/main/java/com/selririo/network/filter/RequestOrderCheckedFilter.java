/*
 * Prepares a cart-edit request: a RequestOrderCheckedRequestBean with method "editCart" and page
 * "10004", registered with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.RequestOrderCheckedRequestBean;

/**
 * editCart: 方法command: 备注请选择以下其中一个command操作(单独选中command=check，反选command=
 * uncheck，全选command=checkall，全反选command=uncheckall,使用coupon与取消使用coupon分别使用coupon,uncouponn)
 * 
 */
public class RequestOrderCheckedFilter extends BaseRequestFilterLayer {

	public RequestOrderCheckedRequestBean requestBean;

	public RequestOrderCheckedFilter(BaseParentActivity context) {
		super(context);
		requestBean = new RequestOrderCheckedRequestBean();
		// Only the method is fixed here; the constructor picks no cart command, so choosing one on
		// requestBean is left to the caller.
		requestBean.method = "editCart";
		makeRequestParams.entryPageName = "10004";
		makeRequestParams.setReqeustBean(requestBean, true);
	}

}
