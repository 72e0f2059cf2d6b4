/*
 * Builds the fitting-room binding request from a WoyaoshiRequestBean with method "binditry" and
 * page "10009", registered through makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

/**
 * 绑定试衣间
 *
 */
public class ShiyijiandysmRequestFilter extends BaseRequestFilterLayer {

    public WoyaoshiRequestBean requestBean;

    public ShiyijiandysmRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new WoyaoshiRequestBean();
        // Like the other Shiyijian filters, only this method name differs; bean and page are the
        // same.
        requestBean.method = "binditry";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
