/*
 * Builds a categoryList request on a fresh BaseRequestBean for entry page 10006. The bean is
 * created inside the constructor, before its method is set and before it is registered.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class FashionTitleListRequestFilter extends BaseRequestFilterLayer {
        public BaseRequestBean requestBean;

        public FashionTitleListRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean = new BaseRequestBean();
                requestBean.method = "categoryList";
                makeRequestParams.entryPageName = "10006";
                makeRequestParams.setReqeustBean(requestBean, true);
        }
}
