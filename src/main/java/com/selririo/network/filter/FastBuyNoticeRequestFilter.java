/*
 * Sets up a noticeZg request: the constructor gives FastBuyNoticeRequestBean entry page 10003 and
 * passes it to makeRequestParams for the activity supplied to super.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.FastBuyNoticeRequestBean;

public class FastBuyNoticeRequestFilter extends BaseRequestFilterLayer {
    public FastBuyNoticeRequestBean requestBean = new FastBuyNoticeRequestBean();

    public FastBuyNoticeRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "noticeZg";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
