/*
 * Creates a plain BaseRequestBean inside the constructor, names it myVipInfo, tags it with entry
 * page 10001, and registers it with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class MyVipRequestFilter extends BaseRequestFilterLayer {
        public BaseRequestBean requestBean;

        public MyVipRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean=new BaseRequestBean();
                requestBean.method = "myVipInfo";
                makeRequestParams.entryPageName = "10001";
                makeRequestParams.setReqeustBean(requestBean, true);
        }
}
