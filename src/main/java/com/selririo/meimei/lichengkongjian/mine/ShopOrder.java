/*
 * Shows the shop-order screen. After the base class sets the layout, initView binds the views. It
 * then makes the title bar's left area finish the activity, shows the logged-in user's shop name,
 * and sends a payment-method request. On success, the name of each entry in the filter's orderBean
 * list is added to the payment-method layout.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.PayMethodLinearLayout;
import com.selririo.network.filter.ShopOrderPayMethodRequestFilter;
import com.selririo.widget.TitleBarView;

/**
 * 店铺下单
 */
public class ShopOrder extends InterActivity {

    @InjectView(R.id.tb_titleBar)
    TitleBarView tbTitleBar;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.tv_shopName)
    TextView tvShopName;
    @InjectView(R.id.payMethod)
    PayMethodLinearLayout payMethod;

    /**
     * The base class inflates this layout, so every id bound in initView must exist in it.
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_shoporder;
    }

    @Override
    protected void initView() {
        // Binding must come first, because processData dereferences tbTitleBar, tvShopName and
        // payMethod straight away.
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        tbTitleBar.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title is set in code rather than read from the layout.
        tbTitleBar.setCenterName("店铺下单");

        // Reads the shop name from the static App.user, so a user must already be set when this
        // screen opens.
        tvShopName.setText(App.user.getShopName());

        // 请求支付方式
        final ShopOrderPayMethodRequestFilter filter = new ShopOrderPayMethodRequestFilter(ShopOrder.this);
        // The platform value is written into requestBean before sendRequest, so it is part of this
        // request.
        filter.requestBean.platform = "unline";
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {

            @Override
            public void onSuccess(String jsonString) {
                // The callback ignores its jsonString argument and reads the filter's orderBean
                // instead. When that list is null, nothing is added.
                if (filter.orderBean == null) {
                    return;
                }

                // Adds one item per entry, in list order. For example, two entries add two payment
                // names, first entry first.
                for (int i = 0; i < filter.orderBean.size(); i++) {
                    payMethod.addItem(filter.orderBean.get(i).payName);
                }
            }

            // On failure nothing is changed, and the payment layout keeps whatever it held.
            @Override
            public void onFailed(View errorView, RequestError error, int errorType) {

            }
        });

    }

}
