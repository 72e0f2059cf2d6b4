/*
 * Sets up the "checkitrybind" request on entry page "10009". It sends a WoyaoshiRequestBean, the
 * same bean type and page that WoyaoshiRequestFilter uses for "additry", and exposes the bean as a
 * public field.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

public class ShiyijiansaomaResultRequestFilter extends BaseRequestFilterLayer  {
    public  WoyaoshiRequestBean requestBean=new WoyaoshiRequestBean();
    public ShiyijiansaomaResultRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="checkitrybind";
        makeRequestParams.entryPageName = "10009";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
}
