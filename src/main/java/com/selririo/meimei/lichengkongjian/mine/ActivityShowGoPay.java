/*
 * Shows an order passed in through the launching Intent and pays it through PayUtils, optionally
 * after the user switches payment method. initView injects the views, then processData copies the
 * Intent extras into the shared order and wires the listeners. A method picked in
 * ModePaySelectActivity comes back through onActivityResult, which calls goPayDetail to fetch the
 * order for the new pay code and overwrite the order's fields. The commit button hands that order
 * to PayUtils; result code 0 opens PayResultActivity and closes this screen, while other activity
 * results and onResume go to payUtils.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.Order;
import com.selririo.meimei.lichengkongjian.classify.ModePaySelectActivity;
import com.selririo.meimei.lichengkongjian.classify.PayResultActivity;
import com.selririo.network.filter.GoPayRequestFilter;
import com.selririo.network.responsebean.GoPayResponseBean;
import com.selririo.utils.PayUtils;
import com.selririo.utils.ToastUtils;

public class ActivityShowGoPay extends InterActivity implements View.OnClickListener {

    @InjectView(R.id.iv_photo)
    ImageView ivPhoto;
    @InjectView(R.id.bt_commit)
    TextView btCommit;
    @InjectView(R.id.orderNumber)
    TextView orderNumber;
    @InjectView(R.id.tv_orderPrice)
    TextView tvOrderPrice;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.rl_mode_pay)
    RelativeLayout rl_mode_pay;
    @InjectView(R.id.tv_pay_content)
    TextView tv_pay_content;
    /**
     * Created in processData; onResume and onActivityResult call it without a null check, so they
     * rely on initView having run first.
     */
    PayUtils payUtils;
    /**
     * One order object per screen: filled from the extras, rewritten by a successful goPay, and it
     * is the object given to toPay and to PayResultActivity.
     */
    Order order = new Order();
    boolean flag;

    @Override
    protected void initView() {
        // Injection has to come before processData, which sets listeners and text on the injected
        // views.
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        payUtils = new PayUtils(this);
        Intent intent = getIntent();
        order.setOrder_id(intent.getStringExtra("order_id"));
        order.setOrder_price(intent.getStringExtra("order_price"));
        order.setPay_name(intent.getStringExtra("pay_name"));
        order.setPay_code(intent.getStringExtra("pay_code"));
        order.setTitle(intent.getStringExtra("title"));
        order.setBody(intent.getStringExtra("body"));
        order.setTimestamp(intent.getStringExtra("timestamp"));
        order.setNotify_url(intent.getStringExtra("notify_url"));
        order.setPay_url(intent.getStringExtra("pay_url"));
        order.setExt1(intent.getStringExtra("ext1"));
        order.setGift_score(intent.getStringExtra("gift_score"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSet.setVisibility(View.GONE);
        tvTitle.setText("订单提交");
        btCommit.setOnClickListener(this);


        initUI(intent);


    }

    /**
     * The number and price labels are built from the Intent again rather than from order. A
     * missing extra shows up as the text null, because string concatenation turns a null reference
     * into "null".
     */
    private void initUI(Intent intent) {
        String order_id = intent.getStringExtra("order_id");
        String order_price = intent.getStringExtra("order_price");
        orderNumber.setText("订单编号:  " + order_id);
        tvOrderPrice.setText("应付金额:  ¥ " + order_price);
        tv_pay_content.setText(order.getPay_name());
        rl_mode_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 808 is the one onActivityResult checks for before treating the
                // result as a method choice.
                startActivityForResult(new Intent(activity, ModePaySelectActivity.class).putExtra("type", "payagain"), 808);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_showgopay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_commit) {
            // The button is disabled during a goPay refresh, so the order sent here has the
            // current fields.
            payUtils.toPay(order, new PayUtils.OnPayResultListener() {
                @Override
                public void payResult(int flag_pay, int resultCode) {
                    // Only resultCode 0 counts as success and flag_pay is not read. Any other code
                    // just shows a failure toast and leaves the screen open for another try.
                    if (resultCode == 0) {
                        ToastUtils.showToast("支付成功");
                        Intent intent = new Intent(activity, PayResultActivity.class);
                        // The order sent on is the same object paid with, including any fields
                        // replaced by goPay.
                        intent.putExtra("order", order);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        payUtils.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A method choice counts only with data present, request 808 and result code 200. Anything
        // else, including a selection screen closed without data, is passed to payUtils instead.
        if (data != null && requestCode == 808 && resultCode == 200) {
            String code = data.getStringExtra("code");
            String name = data.getStringExtra("name");
            tv_pay_content.setText(name);
            Intent intent = getIntent();
            // The order id comes from the original Intent, not from order, so every reload asks
            // about the id this screen was opened with.
            String order_id = intent.getStringExtra("order_id");
            goPayDetail(order_id, code);
            flag = true;
            // Grey marks and disables the button while the refreshed order is loading; onSuccess
            // and onFailed set it back to black_deep and enable it.
            btCommit.setEnabled(false);
            btCommit.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
        } else {
            payUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends method goPay with the order id and pay code and handles the answer in the listener
     * callbacks. Each call makes a new GoPayRequestFilter, so choosing again before an answer
     * arrives starts a second request.
     */
    public void goPayDetail(String order_id, String code) {
        GoPayRequestFilter payRequestFilter = new GoPayRequestFilter(activity);
        payRequestFilter.requestBean.method = "goPay";
        payRequestFilter.requestBean.order_id = order_id;
        payRequestFilter.requestBean.pay_code = code;
        payRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoPayResponseBean>() {
            @Override
            public void onSuccess(GoPayResponseBean goPayResponseBean) {
                //组装数据
                order.setOrder_id(goPayResponseBean.getData().getOrder_id());
                order.setOrder_price(goPayResponseBean.getData().getOrder_price());
                order.setPay_name(goPayResponseBean.getData().getPay_name());
                order.setPay_code(goPayResponseBean.getData().getPay_code());
                order.setTitle(goPayResponseBean.getData().getTitle());
                order.setBody(goPayResponseBean.getData().getBody());
                order.setTimestamp(goPayResponseBean.getData().getTimestamp() + "");
                order.setNotify_url(goPayResponseBean.getData().getNotify_url());
                order.setPay_url(goPayResponseBean.getData().getPay_url());
                // ext1 is not among the fields copied, so it keeps the value from the launching
                // Intent.
                order.setGift_score(goPayResponseBean.getData().getGift_score());
                btCommit.setBackgroundColor(getResources().getColor(R.color.black_deep));
                btCommit.setEnabled(true);
            }

            @Override
            public void onFailed(View v, RequestError error, int flag) {
                // On failure the order keeps its earlier fields, so the label goes back to the
                // order's method name.
                tv_pay_content.setText(order.getPay_name());
                btCommit.setBackgroundColor(getResources().getColor(R.color.black_deep));
                btCommit.setEnabled(true);
                ToastUtils.showToast(error.mess);
            }

        });
    }

}
