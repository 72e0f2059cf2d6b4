/*
 * An order confirmation screen: it shows the receiver address, the goods to buy, payment, invoice,
 * coupon, delivery and score options, and a running payable total, then submits the order.
 * initInfo sends three independent requests: default address, payment methods and the prepare data
 * (goods, coupons, delivery list, prices). Their callbacks fill fields that later steps share:
 * data/sendId, payments, n4NoParamsResult and deliveryList. Taps open selection screens whose
 * results come back through onActivityResult under request codes 202–205 and 209. Those results
 * update modePay, modeInvoice/companyName, couponId/couponPrice, ship_code and sendId. orderForm
 * then copies these into the submit request, and on success it opens SubmitSuccessActivity and
 * closes this screen.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.elranor.utils.UIUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.mine.DiscountCouponSelectActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.network.filter.DefaultAddressRequestFilter;
import com.selririo.network.filter.GetPaymentRequestFilter;
import com.selririo.network.filter.N4NoParamsRequestFilter;
import com.selririo.network.filter.SubmitRequestFilter;
import com.selririo.network.responsebean.DefaultAddressResponseBean;
import com.selririo.network.responsebean.GetPaymentResponseBean;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.network.responsebean.SubmitResponseBean;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFormActivity extends InterActivity {

    TextView tv_information_hint, tv_name, tv_phone, tv_address, tv_pay_content, tv_invoice_content, tv_ticket_content, tv_send_content, tv_dingpay, tv_dingpaynum, tv_weipay, tv_weipaynum, tv_score, tv_scoreSub;

    /**
     * Default address from getDefaultAddress. It stays null when that request fails or returns no
     * data, and displayDefaultAddress then keeps the hint visible.
     */
    DefaultAddressResponseBean.DataBean data;

    MyListView listView;
    TextView tv_botShopCout, tv_sendMoney, tv_coupon, tv_discount, tv_finalCount;
    double currentPrice;
    ToggleButton tb_scoreToaggle;
    RelativeLayout rl_score;
    LinearLayout rl_bottomScore;
    ScrollView scroll_view;

    RelativeLayout rl_mode_ding, rl_mode_wei;

    /**
     * Set only by the coupon result (204). couponPrice is parsed as a number in initShopMoney, and
     * while it is null the coupon deduction counts as 0.
     */
    String couponId, couponPrice;

    @Override
    protected int initContentView() {
        return R.layout.activity_order_form;
    }

    @Override
    protected void initView() {
        //提示信息
        tv_information_hint = ViewUtils.getView(activity, R.id.tv_information_hint);
        //用户信息
        tv_name = ViewUtils.getView(activity, R.id.tv_name);
        tv_phone = ViewUtils.getView(activity, R.id.tv_phone);
        tv_address = ViewUtils.getView(activity, R.id.tv_address);
        //listview
        listView = ViewUtils.getView(activity, R.id.listView);
        //支付方式
        tv_pay_content = ViewUtils.getView(activity, R.id.tv_pay_content);
        //发票信息
        tv_invoice_content = ViewUtils.getView(activity, R.id.tv_invoice_content);
        //优惠券
        tv_ticket_content = ViewUtils.getView(activity, R.id.tv_ticket_content);
        //配送方式
        tv_send_content = ViewUtils.getView(activity, R.id.tv_send_content);
        // The hint is shown until an address is known; displayDefaultAddress or the 209 result
        // hides it.
        tv_information_hint.setVisibility(View.VISIBLE);

        //商品内容
        tv_botShopCout = (TextView) findViewById(R.id.tv_botShopCout);
        tv_sendMoney = (TextView) findViewById(R.id.tv_sendMoney);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_finalCount = (TextView) findViewById(R.id.tv_finalCount);// 实付金额

        tb_scoreToaggle = (ToggleButton) findViewById(R.id.tb_scoreToaggle);
        rl_bottomScore = (LinearLayout) findViewById(R.id.rl_bottomScore);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_scoreSub = (TextView) findViewById(R.id.tv_scoreSub);
        rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        //支付方式
        tv_dingpay = ViewUtils.getView(activity, R.id.tv_dingpay);
        tv_dingpaynum = ViewUtils.getView(activity, R.id.tv_dingpaynum);
        tv_weipay = ViewUtils.getView(activity, R.id.tv_weipay);
        tv_weipaynum = ViewUtils.getView(activity, R.id.tv_weipaynum);
        rl_mode_ding = ViewUtils.getView(activity, R.id.rl_mode_ding);
        rl_mode_wei = ViewUtils.getView(activity, R.id.rl_mode_wei);

        // Reads the order id and type used by the prepare request, the coupon screen and the
        // submit request, and installs the score toggle listener.
        processData();
    }

    String oderId;
    /**
     * 1, 2 and 3 map to submit types "1", "2" and "3". With 2 the prepare request also carries
     * order_id, and with 3 it sets zg_flag. Any other value, such as the default 0, leaves the
     * submit type unset.
     */
    int orderType;//订单的类型
    String sendName;
    public String sendId;
    /**
     * Stays empty until a delivery row is picked in the 205 result; the submit request sends it as
     * it is.
     */
    String ship_code = "";
    /**
     * Cached prepare response. initShopMoney reads it on every recompute, so prices come from here
     * rather than from the labels.
     */
    PrepareResponseBean n4NoParamsResult;

    private void processData() {
        oderId = getIntent().getStringExtra("oderId");//订单的id
        orderType = getIntent().getIntExtra("type", 0);//订单的类型
        // The score deduction row starts hidden; the listener below shows it only while the toggle
        // is checked.
        rl_score.setVisibility(View.GONE);
        tb_scoreToaggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tb_scoreToaggle.setBackgroundResource(R.drawable.on);
                    rl_score.setVisibility(View.VISIBLE);

                    // Posting defers the scroll until the row's new visibility has been laid out,
                    // so fullScroll reaches the real bottom of the content.
                    rl_score.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    // Recomputes the total so the score deduction is added or removed at once.
                    initShopMoney(couponPrice);
                } else {
                    tb_scoreToaggle.setBackgroundResource(R.drawable.off);
                    rl_score.setVisibility(View.GONE);

                    rl_score.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    initShopMoney(couponPrice);
                }
            }
        });
    }

    @Override
    protected void initInfo() {
        // The three requests run independently and may answer in any order, so the price and
        // coupon code check whether the cached state is present yet.
        getDefaultAddress();
        getPayment();
        getCartList();
    }

    //获取购物车列表
    private void getCartList() {
        N4NoParamsRequestFilter request = new N4NoParamsRequestFilter(activity, "prepare");
        // Type 2 carries an existing order id to the server; type 3 sets the zg_flag instead.
        if (orderType == 2)//需要传订单的id
            request.requestBean.order_id = oderId;
        if (orderType == 3)
            request.requestBean.zg_flag = 1;
        request.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<PrepareResponseBean>() {
            @Override
            public void onSuccess(PrepareResponseBean n4NoParamsResult) {
                if (n4NoParamsResult == null) {
                    ToastUtils.showToast("数据解析错误");
                    return;
                }

                if (n4NoParamsResult == null ||
                        n4NoParamsResult.getData() == null ||
                        n4NoParamsResult.getData().getGoods_list() == null) return;

                // deliveryList is read only after the null-data check above.
                deliveryList = n4NoParamsResult.getData().getDelivery_list();
                // Cached so later toggle, coupon and delivery actions can reuse the response
                // without another request.
                OrderFormActivity.this.n4NoParamsResult = n4NoParamsResult;

                LogUtils.e(TAG, "CartList:" + n4NoParamsResult.toString());

                if (listView == null)
                    return;
                OrderFormAdapter listAdapter = new OrderFormAdapter(context, n4NoParamsResult.getData().getGoods_list());
                listView.setAdapter(listAdapter);

                // When the coupon label already holds text, for example from a coupon picked
                // before this response arrived, everything below is skipped. This covers the
                // coupon count, prices, score and total, and it keeps the chosen coupon label.
                if (!ViewUtils.isEmpty(tv_ticket_content.getText().toString()))
                    return;

                // With 3 coupons the label reads "3张优惠券可用" and the row stays clickable. With 0 it
                // reads "暂无优惠券可用" and taps on the row are disabled.
                couponNum = n4NoParamsResult.getData().getCoupon_list().size();
                if (couponNum == 0) {
                    tv_ticket_content.setText("暂无优惠券可用");
                    ViewUtils.getView(activity, R.id.rl_mode_ticket).setClickable(false);
                } else {
                    tv_ticket_content.setText(couponNum + "张优惠券可用");
                    ViewUtils.getView(activity, R.id.rl_mode_ticket).setClickable(true);
                }

                currentPrice = Double.valueOf(n4NoParamsResult.getData().getOther_list().getGoods_total_price());

                tv_botShopCout.setText("¥ " + n4NoParamsResult.getData().getOther_list().getGoods_total_price());

                // With no usable score a fixed text is shown, but the deduction label below still
                // shows available_score_price.
                if (n4NoParamsResult.getData().getOther_list().getScore_detail().getAvailable_score() == 0) {
                    tv_score.setText("无可用积分");
                } else {
                    tv_score.setText(n4NoParamsResult.getData().getOther_list().getScore_detail().getContent());
                }
                tv_scoreSub.setText("-¥ " + n4NoParamsResult.getData().getOther_list().getScore_detail().getAvailable_score_price());

                // 初始化底部的 "小计" Item
                if (!TextUtils.isEmpty("" + n4NoParamsResult.getData().getOther_list().getDis_price())) {
                    tv_discount.setText("- ¥" + n4NoParamsResult.getData().getOther_list().getDis_price());
                }
                // couponPrice is normally still null here, so the coupon line shows "- ¥0" unless
                // a coupon was picked earlier.
                initShopMoney(couponPrice);
            }

            @Override
            public void onFailed(View failedView, RequestError error, int statusCode) {
                ToastUtils.showToast(error.mess);
            }
        });
    }

    /**
     * 订单 总价
     */
    private void initShopMoney(String couponPrice) {
        // Recomputes the payable amount from the cached prepare response, so it does nothing
        // before getCartList has stored n4NoParamsResult; the toggle listener and the coupon
        // result both call it and may fire first. Example: goods 100, shipping 10, score
        // deduction 5 with the toggle on, coupon "20" and discount 3 give 100 + 10 - 5 - 20 - 3 = 82.
        if (n4NoParamsResult == null) return;
        double goods_total_price = n4NoParamsResult.getData().getOther_list().getGoods_total_price();
        double shipping_price = n4NoParamsResult.getData().getOther_list().getShipping_price();
        double dis_price = n4NoParamsResult.getData().getOther_list().getDis_price();

        double sumCount = goods_total_price + shipping_price;

        if (tb_scoreToaggle.isChecked()) // 积分开关打开的时候
        {
            sumCount -= Double.valueOf(n4NoParamsResult.getData().getOther_list().getScore_detail().getAvailable_score_price());
        }

        if (couponPrice != null) {
            // A non-numeric coupon price makes parseDouble throw NumberFormatException.
            sumCount -= Double.parseDouble(couponPrice);
            tv_coupon.setText("- ¥" + couponPrice);
        } else {
            tv_coupon.setText("- ¥"+0);
        }

        tv_sendMoney.setText("+ ¥" + shipping_price);

        // The total is printed as a raw double. The example sum of 82 shows as "实付: ¥82.0".
        tv_finalCount.setText("实付: ¥" + (sumCount - dis_price));
    }

    //配送方式
    List<PrepareResponseBean.DataBean.DeliveryListBean> deliveryList = new ArrayList<>();

    private void getPayment() {
        new GetPaymentRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetPaymentResponseBean>() {

            @Override
            public void onSuccess(GetPaymentResponseBean bean) {
                // A null response becomes an empty bean, so the code check below needs no separate
                // null test.
                if (bean == null) bean = new GetPaymentResponseBean();
                LogUtils.i(TAG, "getPayment:" + bean.toString());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null)
                        payments.addAll(bean.getData());
                }

                // Shows the entry at modePay, which is 0 unless a payment was already picked.
                if (payments.size() > 0)
                    tv_pay_content.setText(payments.get(modePay).getPay_name());
            }

            @Override
            public void onFailed(View failedView, RequestError error, int statusCode) {
                // On failure the error message is shown; the requests are not sent again.
                ToastUtils.showToast(error.mess);
            }
        });
    }

    /**
     * Index into payments, set by the 202 result; orderForm checks that it is in range before
     * using it.
     */
    int modePay = 0;
    List<GetPaymentResponseBean.DataBean> payments = new ArrayList<>();

    private void getDefaultAddress() {
        new DefaultAddressRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<DefaultAddressResponseBean>() {
            @Override
            public void onSuccess(DefaultAddressResponseBean result) {
                // A null result is ignored.
                if (result == null) return;
                LogUtils.i(TAG, "defaultAddress:" + result.toString());
                if (result.getData() != null)
                    data = result.getData();
                displayDefaultAddress();
            }

            @Override
            public void onFailed(View failedView, RequestError error, int statusCode) {
                // Status 300 is treated as logged out. isLogin then becomes false, and a tap on
                // the address row opens LoginActivity instead of the address picker.
                if (statusCode == 300) {
                    isLogin = false;
                    ToastUtils.showToast("请先登录账号");
                }
            }
        });
    }

    boolean isLogin = true;

    /**
     * 展示默认收件地址
     */
    private void displayDefaultAddress() {
        // sendId becomes the address id whenever data exists. Submitting needs it non-empty, and
        // it is sent as ship_id.
        if (data != null)
            sendId = data.getId();
        if (data == null || ViewUtils.isEmpty(data.getId())) {
            //收件人信息
            tv_information_hint.setVisibility(View.VISIBLE);
        } else {
            tv_information_hint.setVisibility(View.GONE);
            if (!ViewUtils.isEmpty(data.getContactor()))
                tv_name.setText(data.getContactor());
            if (!ViewUtils.isEmpty(data.getPhone()))
                tv_phone.setText(data.getPhone());
            // A "/" follows each non-empty region part. Province P, city C, area A and address D
            // give "P/C/A/D", while an empty street part leaves "P/C/A/".
            StringBuffer address = new StringBuffer();
            if (!ViewUtils.isEmpty(data.getProvince_name()))
                address.append(data.getProvince_name() + "/");
            if (!ViewUtils.isEmpty(data.getCity_name()))
                address.append(data.getCity_name() + "/");
            if (!ViewUtils.isEmpty(data.getArea_name()))
                address.append(data.getArea_name() + "/");
            if (!ViewUtils.isEmpty(data.getAddress()))
                address.append(data.getAddress());
            tv_address.setText(address.toString());
        }
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_information).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_mode_pay).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_mode_invoice).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_mode_ticket).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rl_mode_send).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the ids below are dispatched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_information:
                if (isLogin) {
                    Intent intent = new Intent(activity, InformationSelectActivity.class);
                    intent.putExtra("from", "order");
                    // The chosen receiver comes back under request code 209.
                    startActivityForResult(intent, 209);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.rl_mode_pay:
                // The current index is passed so the picker can mark it; the new one returns under
                // 202.
                startActivityForResult(new Intent(activity, ModePaySelectActivity.class).putExtra("mode", modePay), 202);
                break;
            case R.id.rl_mode_invoice:
                startActivityForResult(new Intent(activity, ModeInvoiceSelectActivity.class).putExtra("mode", modeInvoice).putExtra("companyName", companyName), 203);
                break;
            case R.id.rl_mode_ticket:
                Intent intent = new Intent(this, DiscountCouponSelectActivity.class);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderId", oderId);
                startActivityForResult(intent, 204);
                break;
            case R.id.rl_mode_send:
                // Always passes mode 0, so the picker does not receive the previously chosen
                // sendPosition.
                startActivityForResult(new Intent(activity, ModeSendSelectActivity.class).putExtra("mode", 0), 205);
                break;
            case R.id.tv_verify:
                //验证用户是否登录
                if (!App.user.getLoginState()) {
                    // This login check reads App.user, not the isLogin flag set by the address
                    // request.
                    UIUtils.simpleStartActivity(LoginActivity.class);


                } else if (TextUtils.isEmpty(tv_name.getText().toString())
                        || TextUtils.isEmpty(tv_phone.getText().toString())
                        || TextUtils.isEmpty(tv_address.getText().toString())
                        || TextUtils.isEmpty(sendId)) {
                    // Name, phone, address and sendId must all be non-empty. They come from the
                    // default address or from the 209 result.
                    ToastUtils.showToast("请完善收件人信息");
                } else {
                    orderForm();
                }
                break;
        }
    }

    private void orderForm() {
        // The delivery label is filled only by the 205 result, so an empty label means no delivery
        // was chosen.
        if (TextUtils.isEmpty(tv_send_content.getText()))
            ToastUtils.showToast("请选择配送方式");
        else if (modePay >= payments.size()) {
            // Also covers an empty payments list, where modePay 0 is already out of range.
            ToastUtils.showToast("请选择支付方式");
            // A failed payment list is asked for again here, so the order can still be sent.
            if (payments.isEmpty()) getPayment();
        }
        else {
            SubmitRequestFilter request = new SubmitRequestFilter(activity);
            if (orderType == 1) request.requestBean.type = "1";
            if (orderType == 2) request.requestBean.type = "2";
            if (orderType == 3) request.requestBean.type = "3";
            request.requestBean.ship_code = ship_code;//配送方式
            // payments is non-empty and modePay is in range here, as checked above.
            request.requestBean.pay_code = payments.get(modePay).getPay_code();//支付方式
            // Address id from the default address or the receiver picker.
            request.requestBean.ship_id = sendId;//存储的id
            request.requestBean.order_id = oderId;//存储订单的id

            if (tb_scoreToaggle.isChecked()) {
                //1是使用 0:是不试用积分
                request.requestBean.is_use_score = "1";
            } else {
                request.requestBean.is_use_score = "0";
            }

            // modeInvoice -1 means nothing was chosen and is sent as type 0. Type 2 also sends the
            // company name.
            if (modeInvoice != -1) {
                request.requestBean.invoice_type = modeInvoice;
                if (modeInvoice == 2) {
                    request.requestBean.invoice = companyName;
                }
            } else {
                request.requestBean.invoice_type = 0;
            }
            //传递优惠券id
            if (!ViewUtils.isEmpty(couponId))
                request.requestBean.coupou_id = couponId;
            request.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SubmitResponseBean>() {
                @Override
                public void onSuccess(SubmitResponseBean result) {
                    // The returned order data goes on to the success screen.
                    submitSuccess(result.getData());
                }

                @Override
                public void onFailed(View failedView, RequestError error, int statusCode) {
                    LogUtils.e(TAG, "submit:" + (error == null ? statusCode : error.toString()));
                    ToastUtils.showToast(error.mess);
                }
            });
        }
    }

    private void submitSuccess(SubmitResponseBean.DataBean order) {
        Intent toSubmitSuccess = new Intent(activity, SubmitSuccessActivity.class);
        // -1 is mapped to 0 here as in the submit request, so the success screen never sees -1.
        toSubmitSuccess.putExtra("order", order)
                .putExtra("modeInvoice", modeInvoice == -1 ? 0 : modeInvoice)
                .putExtra("companyName", companyName)
                .putExtra("tip", order.getTip());

        startActivity(toSubmitSuccess);

        //把这个页面从集合中移除
        ActivityManager.finishActivity(ProductInfoActivity.class);
        finish();
    }

    /**
     * -1 means no invoice choice yet. The 203 result sets 0 for no invoice, 1 for personal and 2
     * for company.
     */
    int modeInvoice = -1;
    int sendPosition = 0;
    int couponNum = 0;
    String companyName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts, so results returned with any other code leave every
        // selection unchanged.
        if (resultCode == 200) {
            switch (requestCode) {
                case 202://支付
                    if (data != null) {
                        // A missing extra falls back to index 0.
                        modePay = data.getIntExtra("mode", 0);
                        if (payments != null && payments.size() > 0)
                            tv_pay_content.setText(payments.get(modePay).getPay_name());
                    }
                    break;
                case 203://发票
                    if (data != null) {
                        modeInvoice = data.getIntExtra("mode", -1);
                        // Cleared on each invoice result, so a company name survives only when
                        // mode 2 is returned.
                        companyName = "";
                        if (modeInvoice == -1) {
                            tv_invoice_content.setText("");
                        } else if (modeInvoice == 0) {
                            tv_invoice_content.setText("暂不开具发票");
                        } else if (modeInvoice == 1) {
                            tv_invoice_content.setText("开具个人发票");
                        } else if (modeInvoice == 2) {
                            companyName = data.getStringExtra("companyName");
                            // A 10-character company name shows its first 8 characters followed by
                            // "...".
                            tv_invoice_content.setText(companyName.length() <= 8 ? companyName : companyName.substring(0, 8) + "...");
                        }
                    }
                    break;
                case 204://优惠券
                    if (data != null) {
                        couponId = data.getStringExtra("id");
                        couponPrice = data.getStringExtra("price");
                        // The label changes only when both id and price are non-empty, but the
                        // total is recomputed either way. A null price gives a zero deduction.
                        if (!ViewUtils.isEmpty(couponId) && !ViewUtils.isEmpty(couponPrice))
                            tv_ticket_content.setText("-¥" + couponPrice);
                        initShopMoney(couponPrice);
                    }
                    break;
                case 205://配送
                    if (data != null) {
                        sendPosition = data.getIntExtra("mode", 0);
                        // An index outside deliveryList keeps the previous delivery choice and
                        // label.
                        if (deliveryList != null && sendPosition < deliveryList.size()) {
                            sendName = deliveryList.get(sendPosition).getName();
                            ship_code = deliveryList.get(sendPosition).getShip_code();
                            tv_send_content.setText(sendName);
                        }
                    }
                    break;
                case 209: // 收货人信息选择 回调
                    if (data != null) {
                        // Only non-empty extras overwrite the receiver fields, so missing ones
                        // keep the earlier values.
                        tv_information_hint.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.getStringExtra("id")))
                            sendId = data.getStringExtra("id");
                        if (!TextUtils.isEmpty(data.getStringExtra("name")))
                            tv_name.setText(data.getStringExtra("name"));
                        if (!TextUtils.isEmpty(data.getStringExtra("phone")))
                            tv_phone.setText(data.getStringExtra("phone"));
                        if (!TextUtils.isEmpty(data.getStringExtra("address")))
                            tv_address.setText(data.getStringExtra("address"));
                    }
                    break;
            }
        }
    }
}
