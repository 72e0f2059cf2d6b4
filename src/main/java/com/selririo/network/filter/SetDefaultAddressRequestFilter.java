/*
 * Builds the request that marks an address as default: a SetDefaultAddressRequestBean with method
 * "setDefaultAddress" and page "10001", registered through makeRequestParams.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.SetDefaultAddressRequestBean;

/**
 * 设置默认地址
 *
 */
public class SetDefaultAddressRequestFilter extends BaseRequestFilterLayer {

    /**
     * Public and created in the constructor, so callers can reach it right after building the
     * filter.
     */
    public SetDefaultAddressRequestBean requestBean;

    public SetDefaultAddressRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new SetDefaultAddressRequestBean();
        requestBean.method = "setDefaultAddress";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }
}
