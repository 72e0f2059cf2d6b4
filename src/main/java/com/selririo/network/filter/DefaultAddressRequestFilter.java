/*
 * Sets up a request filter for the given activity whose plain BaseRequestBean is named
 * defaultAddress, tagged with entry page 10001, and passed to makeRequestParams before the
 * constructor returns.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class DefaultAddressRequestFilter extends BaseRequestFilterLayer {
        public BaseRequestBean requestBean = new BaseRequestBean();

        public DefaultAddressRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "defaultAddress";
                makeRequestParams.entryPageName = "10001";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
