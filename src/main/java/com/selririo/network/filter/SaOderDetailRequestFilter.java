/*
 * Requests after-sale order details: a SellAferOrderDetailRequestBean with method "getGoodsinfo"
 * and page "10005", registered with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.SellAferOrderDetailRequestBean;

/**
 * 售后订单详情
 *
 */
public class SaOderDetailRequestFilter extends BaseRequestFilterLayer {

	public SellAferOrderDetailRequestBean requestBean;

	public SaOderDetailRequestFilter(BaseParentActivity context) {
		super(context);
		requestBean = new SellAferOrderDetailRequestBean();
		// getResultSuccess is not overridden, so the reply is handled by the base class alone.
		requestBean.method = "getGoodsinfo";
		makeRequestParams.entryPageName = "10005";
		makeRequestParams.setReqeustBean(requestBean, true);
	}
}
