/*
 * Sets up the "noown" request on entry page "10008". It uses its own WgRequestBean type rather
 * than the ListRequestBean that the other filters for that page send.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WgRequestBean;

public class WgRequestFilter extends BaseRequestFilterLayer  {
    public WgRequestBean requestBean=new WgRequestBean();

    public  WgRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="noown";
        makeRequestParams.entryPageName = "10008";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
