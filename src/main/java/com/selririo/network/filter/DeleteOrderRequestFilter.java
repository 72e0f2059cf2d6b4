/*
 * Builds a deleteOrder request: the constructor names the public DeleteOrderRequestBean, tags it
 * with entry page 10005, and registers it with makeRequestParams so callers can still reach its
 * fields.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.DeleteOrderRequestBean;

public class DeleteOrderRequestFilter extends BaseRequestFilterLayer {
    public DeleteOrderRequestBean requestBean = new DeleteOrderRequestBean();

    public DeleteOrderRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "deleteOrder";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
