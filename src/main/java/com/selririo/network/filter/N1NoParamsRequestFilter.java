package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;
import com.selririo.utils.ViewUtils;

/**
 * A general filter for entry page 10001 whose method comes from the caller.
 */
public class N1NoParamsRequestFilter extends BaseRequestFilterLayer {
    public BaseRequestBean requestBean = new BaseRequestBean();

    /**
     * Delegates with a null method, so the bean's method is never assigned.
     */
    public N1NoParamsRequestFilter(BaseParentActivity activity) {
        this(activity, null);
    }

    public N1NoParamsRequestFilter(BaseParentActivity activity, String method) {
        super(activity);
        // A null or empty method, such as "", skips the assignment. A value such as "myVipInfo" is
        // copied onto the bean.
        if (!ViewUtils.isEmpty(method)) {
            requestBean.method = method;
        }
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
