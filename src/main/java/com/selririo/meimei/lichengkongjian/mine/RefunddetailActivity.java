/*
 * Activity that shows one order's refund details. initView binds the views, reads the order id
 * from the launching intent, sets the title and sends a refund detail request. When the request
 * succeeds, the filter's parsed bean fills the amount, reason, time and state text views.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.RefundDetailBean;
import com.selririo.network.filter.RefundDetailRequestFilter;
import com.selririo.network.responsebean.RefundDetailResponseBean;
import com.selririo.widget.TitleBarView;

public class RefunddetailActivity extends InterActivity {
    @InjectView(R.id.tb_titleBar)
    TitleBarView tbTitleBar;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_returnMoney)
    TextView tvReturnMoney;
    @InjectView(R.id.tv_refundReason)
    TextView tvRefundReason;
    @InjectView(R.id.tv_applyTime)
    TextView tvApplyTime;
    @InjectView(R.id.tv_refundStateNone)
    TextView tvRefundStateNone;
    @InjectView(R.id.tv_stateFinish)
    TextView tvStateFinish;
    @InjectView(R.id.tv_stateDesc)
    TextView tvStateDesc;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Taken from the "order_id" intent extra and sent unchanged; it is null if the caller did not
     * supply it.
     */
    String order_id;

    @Override
    protected int initContentView() {
        return R.layout.activity_refunddetail;
    }

    @Override
    protected void initView() {
        // Views must be bound before processData, which uses tbTitleBar and, through the request
        // callback, the text views.
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        order_id = getIntent().getStringExtra("order_id");
        tbTitleBar.setCenterName("退款详情");
        requestNet();
    }

    private void requestNet() {
        final RefundDetailRequestFilter filter = new RefundDetailRequestFilter(this);
        filter.requestBean.order_id = order_id;
        // Passes rootView to the filter as its error parameter; the failure callback below does
        // nothing itself.
        filter.offerErrorParams(rootView);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<RefundDetailResponseBean>() {
            @Override
            public void onSuccess(RefundDetailResponseBean response) {
                // Data is read from filter.responseBean rather than from the callback's response
                // argument; a null bean leaves the text views unchanged.
                RefundDetailBean bean = filter.responseBean;
                if (bean != null) {
                    initUI(bean);
                }
            }

            @Override
            public void onFailed(View errorView, RequestError error, int responseCode) {
            }
        });
    }

    /**
     * State texts are shown without a prefix, while the amounts get "¥ ", so a money value of 50
     * shows as "¥ 50".
     */
    private void initUI(RefundDetailBean bean) {
        tvMoney.setText("¥ " + bean.money);
        tvReturnMoney.setText("¥ " + bean.returnMoney);
        tvRefundReason.setText("退款原因: " + bean.refundReason);
        tvApplyTime.setText("申请时间: " + bean.applyTime);
        tvStateFinish.setText(bean.refundState);
        tvStateDesc.setText(bean.refundStateDesc);
    }

}
