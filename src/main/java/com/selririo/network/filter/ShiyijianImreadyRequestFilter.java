/*
 * Builds the "itryready" request from a WoyaoshiRequestBean under page "10009" and registers it
 * with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

/**
 * 是否预约过试衣间
 *
 */
public class ShiyijianImreadyRequestFilter extends BaseRequestFilterLayer {

    public WoyaoshiRequestBean requestBean;

    public ShiyijianImreadyRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new WoyaoshiRequestBean();
        // The Shiyijian filters share this bean class and page "10009" and differ only in the
        // method name set here.
        requestBean.method = "itryready";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
