/*
 * Registers a ForgetPasswordRequestBean under entry page 10001 with makeRequestParams. No method
 * name is assigned in this constructor, unlike most filters here that set one.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ForgetPasswordRequestBean;

public class ForgetPasswordFilter extends BaseRequestFilterLayer {
        public ForgetPasswordRequestBean requestBean = new ForgetPasswordRequestBean();

        public ForgetPasswordFilter(BaseParentActivity activity) {
                super(activity);
                makeRequestParams.entryPageName = "10001";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
