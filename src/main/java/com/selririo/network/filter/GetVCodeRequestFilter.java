/*
 * Hands a GetVCodeRequestBean to makeRequestParams under entry page 10000. The constructor assigns
 * no method name, and the bean stays public.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GetVCodeRequestBean;

public class GetVCodeRequestFilter extends BaseRequestFilterLayer {
    public GetVCodeRequestBean requestBean = new GetVCodeRequestBean();

    public GetVCodeRequestFilter(BaseParentActivity activity) {
        super(activity);
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
