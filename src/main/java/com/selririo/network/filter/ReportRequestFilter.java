/*
 * Prepares an order report request: a ReportRequestBean with method "report" and page "10005",
 * registered with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ReportRequestBean;

/**
 * 订单举报
 *
 */
public class ReportRequestFilter extends BaseRequestFilterLayer {

    public ReportRequestBean requestBean;

    public ReportRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new ReportRequestBean();
        requestBean.method = "report";
        // Page "10005" is shared with the order list, refund, after-sale and trace filters.
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
