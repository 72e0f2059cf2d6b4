/*
 * Names the public GoodsCollectRequestBean goodsCollect, tags it with entry page 10003, and
 * registers it with makeRequestParams in the constructor for the given activity.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GoodsCollectRequestBean;

public class GoodsCollectRequestFilter extends BaseRequestFilterLayer {
    public GoodsCollectRequestBean requestBean = new GoodsCollectRequestBean();

    public GoodsCollectRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "goodsCollect";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
