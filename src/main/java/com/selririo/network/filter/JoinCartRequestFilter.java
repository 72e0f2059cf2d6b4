/*
 * Prepares a joinCart request for entry page 10004 and fills the bean's imei from PhoneUtils
 * before registering the bean with makeRequestParams, so the device identity is set at
 * construction.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.JoinCartRequestBean;
import com.selririo.utils.PhoneUtils;

public class JoinCartRequestFilter extends BaseRequestFilterLayer {
        public JoinCartRequestBean requestBean = new JoinCartRequestBean();

        public JoinCartRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "joinCart";
                requestBean.imei = PhoneUtils.getIMEI(activity);
                makeRequestParams.entryPageName = "10004";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
