/*
 * Registers a plain BaseRequestBean named hotBrand under entry page 10002 with makeRequestParams,
 * built for the activity passed to the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class HotBrandRequestFilter extends BaseRequestFilterLayer {
        public BaseRequestBean requestBean = new BaseRequestBean();

        public HotBrandRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "hotBrand";
                makeRequestParams.entryPageName = "10002";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
