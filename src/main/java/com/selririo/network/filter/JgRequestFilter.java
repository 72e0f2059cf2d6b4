/*
 * Builds an sxPrice request: JgRequestBean gets entry page 10002 and is registered with
 * makeRequestParams for the activity given to the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.JgRequestBean;

public class JgRequestFilter extends BaseRequestFilterLayer {
        public JgRequestBean requestBean = new JgRequestBean();

        public JgRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "sxPrice";
                makeRequestParams.entryPageName = "10002";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
