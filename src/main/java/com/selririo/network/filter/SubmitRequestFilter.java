/*
 * Sets up the "submit" request on entry page "10004", the same page the cart list filter uses.
 * Callers reach the SubmitRequestBean through the public requestBean field.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.SubmitRequestBean;

public class SubmitRequestFilter extends BaseRequestFilterLayer  {
    public  SubmitRequestBean requestBean=new SubmitRequestBean();
    public  SubmitRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="submit";
        makeRequestParams.entryPageName = "10004";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
}
