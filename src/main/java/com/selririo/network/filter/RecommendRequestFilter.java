/*
 * Builds a request from a plain BaseRequestBean with page "10003" and registers it with
 * makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

/**
 * Home - 今日推荐
 *
 */
public class RecommendRequestFilter extends BaseRequestFilterLayer {

    public BaseRequestBean requestBean;

    public RecommendRequestFilter(BaseParentActivity context) {
        super(context);
        // Unlike the other page "10003" filters, no method name is set, so the bean carries
        // whatever BaseRequestBean starts with.
        requestBean = new BaseRequestBean();
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
