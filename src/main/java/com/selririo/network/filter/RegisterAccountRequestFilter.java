/*
 * Builds a registration request from a RegisterAccountRequestBean with page "10001"; unlike most
 * filters here no method name is set, so it is left to the bean or caller.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.RegisterAccountRequestBean;

/**
 * 注册
 *
 */
public class RegisterAccountRequestFilter extends BaseRequestFilterLayer {

    public RegisterAccountRequestBean requestBean;

    public RegisterAccountRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new RegisterAccountRequestBean();
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
