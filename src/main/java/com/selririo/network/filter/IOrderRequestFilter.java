/*
 * Configures an IOrderRequestBean with method activeInfoDetail and entry page 10008, then
 * registers it with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.IOrderRequestBean;

public class IOrderRequestFilter extends BaseRequestFilterLayer {

    public IOrderRequestBean requestBean = new IOrderRequestBean();

    public IOrderRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "activeInfoDetail";
        makeRequestParams.entryPageName = "10008";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
