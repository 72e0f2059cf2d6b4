/*
 * Sets up the "refund" request on entry page "10005" with a WantRefundRequestBean. The method name
 * is set on the bean before the bean is handed to setReqeustBean.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WantRefundRequestBean;

public class WantRefundRequestFilter extends BaseRequestFilterLayer {
   public WantRefundRequestBean requestBean=new WantRefundRequestBean();
    public  WantRefundRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="refund";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean,true);
    }
}
