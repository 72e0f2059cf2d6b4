/*
 * Creates a PromoteRequestBean, sets method "submit" and page "10004", and registers it with
 * makeRequestParams; no response handling is added.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.PromoteRequestBean;

/**
 * 提交
 *
 */
public class PromoteRequestFilter extends BaseRequestFilterLayer {

    public PromoteRequestBean requestBean;

    public PromoteRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new PromoteRequestBean();
        // Same method and page as OrderCommitRequestFilter; only the bean class differs between
        // them.
        requestBean.method = "submit";
        makeRequestParams.entryPageName = "10004";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
