/*
 * Sends a "refundDetail" request and, on success, copies the reply's data fields into a
 * RefundDetailBean; getResultSuccess is the only place responseBean is written.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.meimei.lichengkongjian.been.RefundDetailBean;
import com.selririo.network.requestbean.RefundDetailRequestBean;
import com.selririo.network.responsebean.RefundDetailResponseBean;

/**
 * 退款详情
 */

public class RefundDetailRequestFilter extends BaseRequestFilterLayer {

    public RefundDetailRequestBean requestBean;
    /**
     * Null until the first successful reply; each later success assigns a new object.
     */
    public RefundDetailBean responseBean;

    public RefundDetailRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new RefundDetailRequestBean();
        requestBean.method = "refundDetail";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String url, Object response) {

        // Created before the null check, so a reply without data leaves a new, unfilled
        // RefundDetailBean here rather than null.
        responseBean = new RefundDetailBean();
        // The reply must be a RefundDetailResponseBean, or the cast throws ClassCastException.
        RefundDetailResponseBean.DataBean dataBean = ((RefundDetailResponseBean) response).getData();
        if (dataBean == null) {
            return;
        }

        responseBean.money = dataBean.getOrder_price();
        responseBean.returnMoney = dataBean.getRefund_price();
        responseBean.refundReason = dataBean.getRefund_reason();
        responseBean.applyTime = dataBean.getAdd_time();
        responseBean.refundState = dataBean.getStatus_msg();
        responseBean.refundStateDesc = dataBean.getRefund_remark();

    }
}
