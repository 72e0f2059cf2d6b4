/*
 * Sets up the "categoryList" request on entry page "10002". Unlike every other filter here, its
 * requestBean has package access, so only classes in this package can set its fields.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ZgFenleiRequestBean;

public class ZgFenLeiRequestFilter extends BaseRequestFilterLayer {
    ZgFenleiRequestBean requestBean=new ZgFenleiRequestBean();

    public  ZgFenLeiRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="categoryList";
        makeRequestParams.entryPageName = "10002";
        makeRequestParams.setReqeustBean(requestBean, true);

    }

}
