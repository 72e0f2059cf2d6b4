/*
 * Registers a GoPayRequestBean with makeRequestParams under entry page 10005. No method name is
 * assigned in this constructor, and the bean is exposed as a public field.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.GoPayRequestBean;

public class GoPayRequestFilter extends BaseRequestFilterLayer {
        public GoPayRequestBean requestBean = new GoPayRequestBean();

        public GoPayRequestFilter(BaseParentActivity activity) {
                super(activity);
                makeRequestParams.entryPageName = "10005";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
