/*
 * Sets up the "startActImg" request on entry page "10000" with a ListRequestBean, the same bean
 * type that the Wd, WgList and Wp filters send under their own method names.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ListRequestBean;

public class SytpRequestFilter extends BaseRequestFilterLayer  {
    public ListRequestBean requestBean=new ListRequestBean();

    public  SytpRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="startActImg";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
