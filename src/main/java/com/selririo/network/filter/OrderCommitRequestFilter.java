/*
 * Prepares an order-submission request by creating an OrderCommitRequestBean, setting method
 * "submit" and page "10004", and handing the bean to makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.OrderCommitRequestBean;

/**
 * 确认订单 - 提交订单
 *
 */
public class OrderCommitRequestFilter extends BaseRequestFilterLayer {

    public OrderCommitRequestBean requestBean;

    public OrderCommitRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new OrderCommitRequestBean();
        // PromoteRequestFilter sends the same method and page value, so the bean type is the only
        // thing telling the two apart.
        requestBean.method = "submit";
        makeRequestParams.entryPageName = "10004";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
