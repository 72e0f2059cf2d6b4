/*
 * Sets up the "shareStatistics" request on entry page "10001" with a Tj bean. The method is set
 * before the bean is passed to makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.Tj;

public class TjRequestFilter extends BaseRequestFilterLayer  {
    public Tj requestBean=new Tj();
    public TjRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="shareStatistics";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
}
