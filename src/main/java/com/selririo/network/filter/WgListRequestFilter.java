/*
 * Sets up the "listnoown" request on entry page "10008". Apart from the method name, it is
 * configured exactly like WdRequestFilter and WpRequestFilter.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ListRequestBean;

public class WgListRequestFilter extends BaseRequestFilterLayer  {
    public ListRequestBean requestBean=new ListRequestBean();

    public  WgListRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="listnoown";
        makeRequestParams.entryPageName = "10008";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
