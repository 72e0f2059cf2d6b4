/*
 * Requests the fitting-room list: a WoyaoshiRequestBean with method "itrylist" and page "10009",
 * registered with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

/**
 * 试衣间列表
 *
 */
public class ShiyijianRequestFilter extends BaseRequestFilterLayer {

    public WoyaoshiRequestBean requestBean;

    public ShiyijianRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new WoyaoshiRequestBean();
        // Same bean and page as the other Shiyijian filters; this method name alone selects the
        // list call.
        requestBean.method = "itrylist";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
