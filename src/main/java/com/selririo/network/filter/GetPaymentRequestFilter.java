/*
 * Configures a getPayment request on a plain BaseRequestBean, tagged with entry page 10000, and
 * registers it with makeRequestParams inside the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class GetPaymentRequestFilter extends BaseRequestFilterLayer {
    public BaseRequestBean requestBean = new BaseRequestBean();

    public GetPaymentRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "getPayment";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
