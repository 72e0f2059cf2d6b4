/*
 * Builds the brand-store list request: a PhysicalStoreListRequestBean with method "brandStore" and
 * page "10002", registered with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.PhysicalStoreListRequestBean;

/**
 * 品牌店列表
 *
 */
public class PhysicalStoreListRequestFilter extends BaseRequestFilterLayer {

    /**
     * Created in the constructor, so it is never null once the filter exists, and it is public so
     * callers can reach it.
     */
    public PhysicalStoreListRequestBean requestBean;

    public PhysicalStoreListRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new PhysicalStoreListRequestBean();
        requestBean.method = "brandStore";
        makeRequestParams.entryPageName = "10002";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
