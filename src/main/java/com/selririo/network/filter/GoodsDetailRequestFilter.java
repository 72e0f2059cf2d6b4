/*
 * Builds a goodsDetail request for entry page 10003 and stamps the device IMEI on the bean before
 * registering it. On success it runs the base handling first, then logs the raw JSON.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.utils.LogUtils;
import com.selririo.network.requestbean.GoodsDetailRequestBean;
import com.selririo.utils.PhoneUtils;

public class GoodsDetailRequestFilter extends BaseRequestFilterLayer {
    public GoodsDetailRequestBean requestBean = new GoodsDetailRequestBean();

    public GoodsDetailRequestFilter(BaseParentActivity activity) {
        super(activity);
        requestBean.method = "goodsDetail";
        // The IMEI is read from the activity and set before setReqeustBean, so it is already on
        // the bean when the bean is registered.
        requestBean.imei = PhoneUtils.getIMEI(activity);
        makeRequestParams.entryPageName = "10003";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String json, Object responseBean) {
        super.getResultSuccess(json, responseBean);
        LogUtils.i("GoodsDetail", json);
    }
}
