/*
 * Sets up the "bestshot" request on entry page "10006" with a ZuiPaiSheRequestBean. It shares the
 * page and bean type with the detail filter's "shotlist" request.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ZuiPaiSheRequestBean;

public class ZuiPaiSheRequestFilter extends BaseRequestFilterLayer  {
    public ZuiPaiSheRequestBean requestBean=new ZuiPaiSheRequestBean();
    public  ZuiPaiSheRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="bestshot";
        makeRequestParams.entryPageName = "10006";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
