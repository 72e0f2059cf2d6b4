/*
 * Sets up the "listown" request on entry page "10008" with a ListRequestBean. WgListRequestFilter
 * uses the same page and bean type but asks for "listnoown".
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ListRequestBean;

public class WdRequestFilter extends BaseRequestFilterLayer  {
    public ListRequestBean requestBean=new ListRequestBean();

    public  WdRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="listown";
        makeRequestParams.entryPageName = "10008";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
