/*
 * Sets up a goodsList request: the public GoodsListRequestBean is named, tagged with entry page
 * 10003, and registered with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GoodsListRequestBean;

public class GoodsListRequestFilter extends BaseRequestFilterLayer {
    public GoodsListRequestBean requestBean = new GoodsListRequestBean();

    public GoodsListRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "goodsList";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
