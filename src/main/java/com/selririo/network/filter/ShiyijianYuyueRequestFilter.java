/*
 * Prepares a booking request: a WoyaoshiRequestBean with method "itryreserve" and page "10009",
 * registered with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

/**
 * 预约
 *
 */
public class ShiyijianYuyueRequestFilter extends BaseRequestFilterLayer {

    public WoyaoshiRequestBean requestBean;

    public ShiyijianYuyueRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new WoyaoshiRequestBean();
        // The bean and page are shared with the other Shiyijian filters; this method name alone
        // marks the booking call.
        requestBean.method = "itryreserve";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
