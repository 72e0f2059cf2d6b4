package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.N4NoParamsRequestBean;
import com.selririo.utils.ViewUtils;

/**
 * The same pattern on entry page 10004 with an N4NoParamsRequestBean. The method name comes from
 * the caller, and the bean is registered either way.
 */
public class N4NoParamsRequestFilter extends BaseRequestFilterLayer {
    public N4NoParamsRequestBean requestBean = new N4NoParamsRequestBean();

    /**
     * Passes null, so the second constructor leaves requestBean.method as it is.
     */
    public N4NoParamsRequestFilter(BaseParentActivity activity) {
        this(activity, null);
    }

    public N4NoParamsRequestFilter(BaseParentActivity activity,String method) {
        super(activity);
        // The method is set only when it is non-empty. For example, "clearCart" is stored, while
        // null or "" leaves the field untouched.
        if (!ViewUtils.isEmpty(method)) {
            requestBean.method = method;
        }
        makeRequestParams.entryPageName = "10004";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
