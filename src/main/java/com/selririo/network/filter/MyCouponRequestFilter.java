/*
 * Builds a myCoupon request for entry page 10001. On success it runs the base handling first, then
 * logs the full JSON at error level under the MyCoupon tag.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.utils.LogUtils;
import com.selririo.network.requestbean.MyCouponRequestBean;

public class MyCouponRequestFilter extends BaseRequestFilterLayer {
    public MyCouponRequestBean requestBean = new MyCouponRequestBean();

    public MyCouponRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "myCoupon";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String json, Object responseBean) {
        super.getResultSuccess(json, responseBean);
        LogUtils.e("MyCoupon", json);
    }

}
