/*
 * Requests the user's score log: a ScoreDetailRequestBean with method "vipScorelog" and page
 * "10001", registered with makeRequestParams in the constructor.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ScoreDetailRequestBean;

/**
 * 我的-我的积分
 *
 */
public class ScoreDetailRequestFilter extends BaseRequestFilterLayer {

    /**
     * Created in the constructor and public, so it is available as soon as the filter exists.
     */
    public ScoreDetailRequestBean requestBean;

    public ScoreDetailRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new ScoreDetailRequestBean();
        requestBean.method = "vipScorelog";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }


}
