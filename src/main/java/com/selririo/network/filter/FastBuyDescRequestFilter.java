/*
 * Names the public FastBuyDescRequestBean goodsdesc, tags it with entry page 10003, and registers
 * it with makeRequestParams. Field initializers run right after super, so the bean already exists
 * here.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.FastBuyDescRequestBean;

public class FastBuyDescRequestFilter extends BaseRequestFilterLayer {
        public FastBuyDescRequestBean requestBean = new FastBuyDescRequestBean();

        public FastBuyDescRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "goodsdesc";
                makeRequestParams.entryPageName = "10003";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
