/*
 * Builds the recommended-goods request: the constructor creates a NewProductRequestBean, sets the
 * remote method and page value, and registers the bean with makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.NewProductRequestBean;

/**
 * 新品首发(推荐商品)
 *
 */
public class NewProductListRequestFilter extends BaseRequestFilterLayer {

    public NewProductRequestBean requestBean;

    public NewProductListRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new NewProductRequestBean();
        // RecommandShopListRequestFilter sends this same method and page value, so the two differ
        // only in bean class.
        requestBean.method = "recommendGoods";
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
