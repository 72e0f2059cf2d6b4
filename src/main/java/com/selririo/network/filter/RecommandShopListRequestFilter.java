/*
 * Sets up the home recommended-goods request: a RecommandShopListRequestBean with method
 * "recommendGoods" and page "10003", registered through makeRequestParams when the filter is
 * built.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.RecommandShopListRequestBean;

/**
 * Home - 今日推荐(推荐商品)
 *
 */
public class RecommandShopListRequestFilter extends BaseRequestFilterLayer {

    public RecommandShopListRequestBean requestBean;

    public RecommandShopListRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new RecommandShopListRequestBean();
        // Matches NewProductListRequestFilter's method and page; the bean type is the only
        // difference.
        requestBean.method = "recommendGoods";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
