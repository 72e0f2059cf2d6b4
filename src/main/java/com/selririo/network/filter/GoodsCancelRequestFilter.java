/*
 * Builds a sale_after request: GoodsCancelRequestBean gets entry page 10005 and is registered with
 * makeRequestParams as soon as the filter is constructed for the activity.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GoodsCancelRequestBean;

public class GoodsCancelRequestFilter extends BaseRequestFilterLayer {
    public GoodsCancelRequestBean requestBean = new GoodsCancelRequestBean();

    public GoodsCancelRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "sale_after";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
