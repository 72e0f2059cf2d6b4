/*
 * Builds the search-suggestion request from a SearchHintRequestBean with method "relationSearch"
 * and page "10000", registered in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.SearchHintRequestBean;

/**
 * 搜索提示
 *
 */
public class SearchHintRequestFilter extends BaseRequestFilterLayer {

    public SearchHintRequestBean requestBean;

    public SearchHintRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new SearchHintRequestBean();
        // Shares page "10000" with ReportReasonRequestRequestFilter; only the bean and method
        // differ.
        requestBean.method = "relationSearch";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
