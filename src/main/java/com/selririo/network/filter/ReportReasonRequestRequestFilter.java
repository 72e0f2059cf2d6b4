/*
 * Requests the list of report reasons with a plain BaseRequestBean carrying method "reportRange"
 * and page "10000", registered with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

/**
 * 举报原因
 *
 */
public class ReportReasonRequestRequestFilter extends BaseRequestFilterLayer {

    public BaseRequestBean requestBean;

    public ReportReasonRequestRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new BaseRequestBean();
        // SearchHintRequestFilter uses the same page value "10000".
        requestBean.method = "reportRange";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
