/*
 * Prepares the revenue-list request by creating a ProfitRequestBean with method "revenueList",
 * tagging it with page "10001" and registering it through makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ProfitRequestBean;

/**
 * 收益列表
 *
 */
public class ProfitListRequestFilter extends BaseRequestFilterLayer {

    public ProfitRequestBean requestBean;

    public ProfitListRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new ProfitRequestBean();
        requestBean.method = "revenueList";
        // "10001" is also the page value of the register, score, default-address and QR-confirm
        // filters.
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
