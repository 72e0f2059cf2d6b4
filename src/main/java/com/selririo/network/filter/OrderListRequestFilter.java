/*
 * Sets up an order-list request from an OrderListRequestBean under page "10005"; no method name is
 * assigned in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.OrderListRequestBean;

/**
 * 我的订单列表
 *
 */
public class OrderListRequestFilter extends BaseRequestFilterLayer {

    public OrderListRequestBean requestBean;

    public OrderListRequestFilter(BaseParentActivity context) {
        super(context);
        // The method field is left unset here, so it keeps whatever the bean itself starts with or
        // a caller assigns.
        requestBean = new OrderListRequestBean();
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    /**
     * The body is empty and super is not called, so a successful reply fills no field on this
     * filter.
     */
    @Override
    public void getResultSuccess(String url, Object response) {
    }
}
