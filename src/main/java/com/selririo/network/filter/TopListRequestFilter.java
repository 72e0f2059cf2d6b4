/*
 * Sets up the "rankList" request on entry page "10001". It does not override getResultSuccess, so
 * response handling is left to the base layer.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.TopListRequestBean;

public class TopListRequestFilter extends BaseRequestFilterLayer  {
    public  TopListRequestBean requestBean=new TopListRequestBean();

    public  TopListRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="rankList";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean,true);

    }


}
