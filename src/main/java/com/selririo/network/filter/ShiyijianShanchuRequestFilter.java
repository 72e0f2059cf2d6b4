/*
 * Builds the booking-deletion request from a WoyaoshiRequestBean with method "delitry" and page
 * "10009", registered through makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

/**
 * 试衣间删除预约
 *
 */
public class ShiyijianShanchuRequestFilter extends BaseRequestFilterLayer {

    public WoyaoshiRequestBean requestBean;

    public ShiyijianShanchuRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new WoyaoshiRequestBean();
        // Only this method name separates the request from the other Shiyijian filters sharing the
        // bean and page.
        requestBean.method = "delitry";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
