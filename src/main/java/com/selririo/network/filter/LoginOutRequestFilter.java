/*
 * Names the public LoginOutRequestBean logout, tags it with entry page 10001, and registers it
 * with makeRequestParams when the filter is created.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.LoginOutRequestBean;

public class LoginOutRequestFilter extends BaseRequestFilterLayer {
    public LoginOutRequestBean requestBean = new LoginOutRequestBean();

    public LoginOutRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "logout";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
