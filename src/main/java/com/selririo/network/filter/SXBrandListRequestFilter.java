/*
 * Builds the brand category list request from a BrandListRequestBean with method "SxCategory" and
 * page "10002", registered through makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.BrandListRequestBean;

/**
 * 品牌分类列表
 *
 */
public class SXBrandListRequestFilter extends BaseRequestFilterLayer {

    public BrandListRequestBean requestBean;

    public SXBrandListRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new BrandListRequestBean();
        requestBean.method = "SxCategory";
        // Page "10002" is shared with PhysicalStoreListRequestFilter.
        makeRequestParams.entryPageName = "10002";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
