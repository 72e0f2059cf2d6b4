/*
 * Sets up the "shotlist" request on entry page "10006". ZuiPaiSheRequestFilter uses the same bean
 * type and page but asks for "bestshot".
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ZuiPaiSheRequestBean;

public class ZuiPaiSheDetailRequestFilter extends BaseRequestFilterLayer  {
    public ZuiPaiSheRequestBean requestBean=new ZuiPaiSheRequestBean();
    public  ZuiPaiSheDetailRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="shotlist";
        makeRequestParams.entryPageName = "10006";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
}
