/*
 * Configures GoodsExchangeRequestBean with method exchange and entry page 10005, then passes it to
 * makeRequestParams while the filter is built for the activity.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GoodsExchangeRequestBean;

public class GoodsExchangeRequestFilter extends BaseRequestFilterLayer {
    public GoodsExchangeRequestBean requestBean = new GoodsExchangeRequestBean();

    public GoodsExchangeRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "exchange";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
