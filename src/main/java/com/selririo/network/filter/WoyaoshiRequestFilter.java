/*
 * Sets up the "additry" request on entry page "10009". ShiyijiansaomaResultRequestFilter sends the
 * same WoyaoshiRequestBean type to that page for "checkitrybind".
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.WoyaoshiRequestBean;

public class WoyaoshiRequestFilter  extends BaseRequestFilterLayer  {
    public  WoyaoshiRequestBean requestBean=new WoyaoshiRequestBean();

    public  WoyaoshiRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="additry";
        makeRequestParams.entryPageName="10009";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
}
