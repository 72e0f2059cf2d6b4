/*
 * Sets up the "listbid" request on entry page "10008" with a ListRequestBean. It is configured
 * like the Wd and WgList filters except for the method name.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ListRequestBean;

public class WpRequestFilter extends BaseRequestFilterLayer  {
    public ListRequestBean requestBean=new ListRequestBean();
    public  WpRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="listbid";
        makeRequestParams.entryPageName = "10008";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
