/*
 * Sets up a goodsList request on MeiQiListRequestBean for entry page 10003, the same method and
 * page as GoodsListRequestFilter but with a different bean type.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.MeiQiListRequestBean;

public class MeiQiListRequestFilter extends BaseRequestFilterLayer {
    public MeiQiListRequestBean requestBean = new MeiQiListRequestBean();

    public MeiQiListRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "goodsList";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

}
