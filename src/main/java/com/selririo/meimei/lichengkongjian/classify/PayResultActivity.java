/*
 * Shows the result of a payment: the price, the reward points, the payment method name and a grid
 * of recently viewed goods. initExtra takes an Order from the intent. initView shows its price and
 * gift score when they are non-empty. initInfo then sends two independent requests: one to turn
 * pay_code into a payment name, and the "myHistory" request that fills the grid. Tapping either
 * button or a grid item opens the next screen and finishes this one.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.HistoryGoodsAdapter;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.Order;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.network.filter.GetPaymentRequestFilter;
import com.selririo.network.filter.N1NoParamsRequestFilter;
import com.selririo.network.responsebean.GetPaymentResponseBean;
import com.selririo.network.responsebean.HistoryGoodsResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.MyGridView;

import java.util.List;

public class PayResultActivity extends InterActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected TextView tvPayMode;
    protected TextView tvPayPrice;
    protected TextView tvToInfo;
    protected TextView tvToHome;
    protected TextView tv_integral;
    protected LinearLayout llContinue;
    protected MyGridView gridContinue;
    protected ScrollView scvHome;
    /**
     * Goods behind the grid, saved on a successful history load. onItemClick uses its indexes to
     * find the tapped goods.
     */
    List<HistoryGoodsResponseBean.DataBean> datas;
    Order order;
    /**
     * All stay null when the intent has no "order" extra.
     */
    private String order_id, order_price, pay_code, gift_score;

    @Override
    protected void initExtra() {
        super.initExtra();
        order = (Order) getIntent().getSerializableExtra("order");
        if (order != null) {
            order_id = order.getOrder_id();
            order_price = order.getOrder_price();
            pay_code = order.getPay_code();
            gift_score = order.getGift_score();
        }
    }

    @Override
    protected void initView() {
        tvPayMode = (TextView) findViewById(R.id.tv_pay_mode);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvToInfo = (TextView) findViewById(R.id.tv_to_info);
        tvToInfo.setOnClickListener(this);
        tvToHome = (TextView) findViewById(R.id.tv_to_home);
        tvToHome.setOnClickListener(this);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        gridContinue = (MyGridView) findViewById(R.id.grid_continue);
        gridContinue.setOnItemClickListener(this);
        llContinue = (LinearLayout) findViewById(R.id.ll_continue);
        scvHome = (ScrollView) findViewById(R.id.scv_home);
        if(!ViewUtils.isEmpty(order_price)){
            tvPayPrice.setText("¥ "+order_price);
        }
        if(!TextUtils.isEmpty(gift_score)){
            tv_integral.setText(gift_score);
        }
    }
    @Override
    public void onClick(View view) {
        // The order-detail screen gets order_id under the "orderId" key. The home screen is
        // started with NEW_TASK and BROUGHT_TO_FRONT flags, so an existing MainActivity can be
        // raised instead of stacking another.
        if (view.getId() == R.id.tv_to_info) {
            startActivity(new Intent(activity, ActivityOrderDetail.class).putExtra("orderId", order_id));
        } else if (view.getId() == R.id.tv_to_home) {
            startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        // Runs for every click that reaches this listener, not just the two buttons, so this
        // screen always closes afterwards.
        finish();
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // The payment request is sent only when a pay code exists. Both of its callbacks compare
        // against pay_code.
        if (!ViewUtils.isEmpty(pay_code)) {
            getPayment();
        }

        getContinue();

    }

    private void getPayment() {
        new GetPaymentRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetPaymentResponseBean>() {
            @Override
            public void onSuccess(GetPaymentResponseBean responseBean) {
                // Goes through the whole list without stopping. If more than one entry has the
                // same code, the last match sets the text.
                for (int i = 0; i < responseBean.getData().size(); i++) {
                    GetPaymentResponseBean.DataBean bean = responseBean.getData().get(i);
                    if (!ViewUtils.isEmpty(bean.getPay_code())) {
                        if (pay_code.equals(bean.getPay_code()))
                            tvPayMode.setText(bean.getPay_name());
                    }
                }
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {
                // When the request fails, three known codes get fixed local labels. Any other code
                // leaves the payment text empty.
                if (pay_code.equals("wxpay"))
                    tvPayMode.setText("微信支付");
                else if (pay_code.equals("alipay"))
                    tvPayMode.setText("支付宝支付");
                else if (pay_code.equals("xingwang"))
                    tvPayMode.setText("银行卡支付");
            }
        });
    }

    private void getContinue() {
        new N1NoParamsRequestFilter(activity, "myHistory").sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<HistoryGoodsResponseBean>() {
            @Override
            public void onSuccess(HistoryGoodsResponseBean responseBean) {
                // An empty or missing list leaves the "continue" section hidden. Only a non-empty
                // list makes it visible and fills the grid.
                if (responseBean == null || responseBean.getData() == null || responseBean.getData().size() <= 0) {
                } else {
                    datas = responseBean.getData();
                    llContinue.setVisibility(View.VISIBLE);
                    gridContinue.setAdapter(new HistoryGoodsAdapter(context, responseBean.getData()));
                }
                // Runs in both success branches to bring the page back to the top after the grid
                // may have changed the layout height.
                scvHome.scrollTo(0,0);
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position i is also the index into datas, because the adapter was built from the
        // same list.
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("goods_id", datas.get(i).getId());
        startActivity(intent);
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_pay_result;
    }
}
