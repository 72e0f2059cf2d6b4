/*
 * Prepares a FiltrateCategoryRequestBean with method SxCategory and entry page 10002, then
 * registers it with makeRequestParams while the filter is constructed for the given activity.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.FiltrateCategoryRequestBean;

public class FiltrateCategoryRequestFilter extends BaseRequestFilterLayer {
    public FiltrateCategoryRequestBean requestBean = new FiltrateCategoryRequestBean();

    public FiltrateCategoryRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "SxCategory";
        makeRequestParams.entryPageName = "10002";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
