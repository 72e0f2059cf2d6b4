/*
 * Prepares a hotGoods request on a plain BaseRequestBean, tagged with entry page 10003, and hands
 * it to makeRequestParams during construction.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseRequestBean;

public class HotGoodsRequestFilter extends BaseRequestFilterLayer {
        public BaseRequestBean requestBean = new BaseRequestBean();

        public HotGoodsRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "hotGoods";
                makeRequestParams.entryPageName = "10003";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
