/*
 * Registers a MyLoveRequestBean under entry page 10001 with makeRequestParams. No method name is
 * assigned in this constructor, and the bean is public.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.MyLoveRequestBean;

public class MyLoveRequestFilter extends BaseRequestFilterLayer {
        public MyLoveRequestBean requestBean = new MyLoveRequestBean();

        public MyLoveRequestFilter(BaseParentActivity activity) {
                super(activity);
                makeRequestParams.entryPageName = "10001";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
