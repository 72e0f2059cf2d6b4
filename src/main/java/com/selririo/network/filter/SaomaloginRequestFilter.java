/*
 * Confirms a QR-code login: the constructor builds an inner SaomaLoginRequestBean with method
 * "confirmloginqr" and page "10001" and registers it.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

/**
 * 扫码接口
 *
 */
public class SaomaloginRequestFilter extends BaseRequestFilterLayer {

    public SaomaLoginRequestBean requestBean;

    public SaomaloginRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new SaomaLoginRequestBean();
        requestBean.method = "confirmloginqr";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing filter; qrlogin starts
     * initialized, never null, and is left for the caller to fill.
     */
    public class SaomaLoginRequestBean extends BaseRequestBean {
        public String qrlogin = "";
    }
}
