/*
 * Shows a just-submitted order, lets the user pay it or switch payment method, and asks for
 * confirmation before leaving the page. initExtra copies the "order" extra into plain fields and
 * an Order object, and initView fills the labels from those fields, so it relies on initExtra
 * having run first. Tapping the pay button hands the Order to PayUtils. A zero result opens
 * PayResultActivity and any other result opens a result dialog. A newly chosen method comes back
 * through onActivityResult, which disables the pay button while goPayDetail asks the server for
 * fresh payment data and rewrites the shared Order in place.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.Order;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.network.filter.GoPayRequestFilter;
import com.selririo.network.responsebean.GoPayResponseBean;
import com.selririo.network.responsebean.SubmitResponseBean;
import com.selririo.utils.PayUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

public class SubmitSuccessActivity extends InterActivity {
    TextView tv_number, tv_name, tv_phone, tv_address, tv_price, tv_hintContent, tv_sub, tv_pay_content;
    RelativeLayout rl_mode_pay;
    PayUtils payUtils;
    Order order;
    /**
     * Copied from the submitted order. pay_name is later kept as the last method the server
     * confirmed, so a failed switch can restore its label.
     */
    String order_id, order_price, pay_code, pay_name;
    /**
     * The order data passed in under the "order" extra. When the extra is absent, order and the
     * fields above stay null.
     */
    SubmitResponseBean.DataBean submitSuccessOrder;
    /**
     * Filled only when modeInvoice is 2; otherwise it keeps this empty default.
     */
    String companyName = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_submit_success;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        submitSuccessOrder = (SubmitResponseBean.DataBean) getIntent().getSerializableExtra("order");
        if (submitSuccessOrder != null) {
            order_id = submitSuccessOrder.getOrder_id();
            order_price = submitSuccessOrder.getOrder_price();
            pay_code = submitSuccessOrder.getPay_code();
            pay_name = submitSuccessOrder.getPay_name();
            order = new Order(submitSuccessOrder.getOrder_id(), submitSuccessOrder.getOrder_price(),
                    submitSuccessOrder.getPay_name(), submitSuccessOrder.getPay_code(),
                    submitSuccessOrder.getTitle(), submitSuccessOrder.getBody(),
                    submitSuccessOrder.getTimestamp(), submitSuccessOrder.getNotify_url(),
                    submitSuccessOrder.getPay_url(), submitSuccessOrder.getExt1(),
                    submitSuccessOrder.getGift_score());
        }

        modeInvoice = getIntent().getIntExtra("modeInvoice", 0);
        if (modeInvoice == 2) {
            companyName = getIntent().getStringExtra("companyName");
        }
        // PayUtils is bound to this activity here, so onResume and onActivityResult can forward to
        // it.
        payUtils = new PayUtils(this);

    }

    @Override
    protected void initView() {
        tv_number = ViewUtils.getView(activity, R.id.tv_number);

        tv_name = ViewUtils.getView(activity, R.id.tv_name);
        tv_phone = ViewUtils.getView(activity, R.id.tv_phone);
        tv_address = ViewUtils.getView(activity, R.id.tv_address);

        tv_price = ViewUtils.getView(activity, R.id.tv_price);
        tv_hintContent = ViewUtils.getView(activity, R.id.tv_hintContent);
        tv_sub = ViewUtils.getView(activity, R.id.tv_sub);
        tv_sub.setOnClickListener(this);

        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);

        tv_pay_content = ViewUtils.getView(activity, R.id.tv_pay_content);
        rl_mode_pay = ViewUtils.getView(activity, R.id.rl_mode_pay);

        // A non-empty "tip" extra replaces the hint text; a missing or empty one leaves the
        // layout's own text.
        String tip = getIntent().getStringExtra("tip");

        if (!TextUtils.isEmpty(tip)) {
            tv_hintContent.setText(tip);
        }

        tv_number.setText(order_id);
        tv_price.setText("¥ " +order_price);

        tv_pay_content.setText(pay_name);

        rl_mode_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult checks for request code 808, together with result code 200, to
                // pick up the chosen method.
                startActivityForResult(new Intent(activity, ModePaySelectActivity.class).putExtra("type", "payagain"), 808);
            }
        });
    }

    /**
     * The confirm-to-leave dialog, null until the first back press or back-icon tap.
     */
    AlertDialog exitDialog;

    /**
     * 返回键：关闭已显示的退出确认框，否则弹出它
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches super.onKeyDown, so the default handling is skipped and back toggles
        // the exit dialog instead: the first press shows it, and a press while it is up closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else {
                initExitDialog();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The back icon does not leave directly; it only shows the confirm dialog.
            case R.id.iv_back:
                initExitDialog();
                break;
            case R.id.tv_sub:
                // Pays with the shared Order, which goPayDetail may have rewritten since the page
                // opened.
                payUtils.toPay(order, new PayUtils.OnPayResultListener() {
                    @Override
                    public void payResult(int paycode, int result) {
                        LogUtils.e("payResult", result + "");
                        // Result 0 counts as paid. The order goes to PayResultActivity and this
                        // page finishes, so back does not return to the paid order.
                        if (result == 0) {
                            Intent intent = new Intent(activity, PayResultActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                            finish();
                        } else {
                            initResultDialog(result);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The payment-result dialog, built again on each call to initResultDialog.
     */
    AlertDialog resultDialog;

    /**
     * A new dialog is built on every call. The previous one is dismissed when it closes, and
     * exitDialog always refers to the latest dialog.
     */
    private void initExitDialog() {
        exitDialog = new AlertDialog.Builder(activity).create();
        exitDialog.setView(getLayoutInflater().inflate(R.layout.dialog_exit, null));
        exitDialog.show();
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // After show(), the content is inflated again and set on the window. The button lookups
        // below run after this.
        exitDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_exit, null));

        // tv_cancel leaves the page, while tv_verify only closes the dialog and keeps the user
        // here.
        ViewUtils.getView(exitDialog, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
        ViewUtils.getView(exitDialog, R.id.tv_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    private void initResultDialog(int payResult) {
        resultDialog = new AlertDialog.Builder(activity).create();
        // Back and outside taps are blocked, so the dialog closes only through one of its two
        // buttons.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setView(getLayoutInflater().inflate(R.layout.dialog_exit, null));
        resultDialog.show();
        resultDialog.getWindow().setGravity(Gravity.CENTER);
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_exit, null));

        TextView tv_title = ViewUtils.getView(resultDialog, R.id.tv_title);
        tv_title.setText("支付结果");
        TextView tv_message = ViewUtils.getView(resultDialog, R.id.tv_message);
        // Codes other than 0 and 1 get the new title but keep the message and button labels from
        // the dialog_exit layout.
        if (payResult == 0) {
            tv_message.setText("支付成功");
            ((TextView) ViewUtils.getView(resultDialog, R.id.tv_cancel)).setText("继续购物");
            ((TextView) ViewUtils.getView(resultDialog, R.id.tv_verify)).setText("查看详情");
        } else if (payResult == 1) {
            tv_message.setText("支付失败");
            ((TextView) ViewUtils.getView(resultDialog, R.id.tv_cancel)).setText("取消");
            ((TextView) ViewUtils.getView(resultDialog, R.id.tv_verify)).setText("再次支付");
        }

        // Whatever the result, the left button closes the dialog and finishes the page.
        ViewUtils.getView(resultDialog, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                finish();
            }
        });

        ViewUtils.getView(resultDialog, R.id.tv_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payResult == 0) {
                    //查看详情
                    startActivity(new Intent(activity, ActivityOrderDetail.class));

                } else if (payResult == 1) {
                    //去支付
                    resultDialog.dismiss();
                    // The retry calls toPay without a listener, unlike the pay button, so no
                    // payResult callback in this file handles its outcome.
                    payUtils.toPay(order);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        payUtils.onResume();
    }

    /**
     * Invoice mode from the "modeInvoice" extra, set in initExtra; 0 when the extra is missing.
     */
    int modeInvoice = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 808 && resultCode == 200) {
            // These locals shadow the fields, so the field pay_name still holds the last confirmed
            // method while the request is in flight.
            String pay_code = data.getStringExtra("code");
            String pay_name = data.getStringExtra("name");
            tv_pay_content.setText(pay_name);
            // The pay button is greyed out and disabled until goPay answers, so a tap before then
            // cannot pay with the old order.
            tv_sub.setEnabled(false);
            goPayDetail(order_id, pay_code);
            tv_sub.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
        } else {
            // Every other result goes to PayUtils, including request 808 with no data or with a
            // code other than 200.
            payUtils.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 按新的支付方式重新获取订单的支付信息
     *
     * @param order_id 订单编号
     * @param pay_code 支付方式
     */
    public void goPayDetail(String order_id, String pay_code) {
        GoPayRequestFilter filter = new GoPayRequestFilter(activity);
        // The "goPay" request is keyed by the unchanged order_id field and the newly chosen
        // pay_code.
        filter.requestBean.method = "goPay";
        filter.requestBean.order_id = order_id;
        filter.requestBean.pay_code = pay_code;

        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoPayResponseBean>() {

            @Override
            public void onSuccess(GoPayResponseBean response) {
                // Each payment field of the shared Order is overwritten from the response. Gift
                // score keeps its submitted value, and this activity's order_id and order_price
                // fields and price label are not changed.
                order.setOrder_id(response.getData().getOrder_id());
                order.setOrder_price(response.getData().getOrder_price());
                order.setPay_name(response.getData().getPay_name());
                order.setPay_code(response.getData().getPay_code());
                order.setTitle(response.getData().getTitle());
                order.setBody(response.getData().getBody());
                // The response timestamp is turned into a String with + "" before it goes into the
                // Order.
                order.setTimestamp(response.getData().getTimestamp() + "");
                order.setNotify_url(response.getData().getNotify_url());
                order.setPay_url(response.getData().getPay_url());
                order.setExt1(response.getData().getExt1());
                // Records the confirmed method, so a later failed switch can fall back to it.
                pay_name = response.getData().getPay_name();
                tv_sub.setBackgroundColor(getResources().getColor(R.color.black_deep));
                tv_sub.setEnabled(true);
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {
                // On failure the order keeps its previous payment data, and the label and button
                // return to it.
                ToastUtils.showToast(error.mess);
                // Restores the label to the last confirmed method, replacing the name shown when
                // the choice came back.
                tv_pay_content.setText(pay_name);
                tv_sub.setBackgroundColor(getResources().getColor(R.color.black_deep));
                tv_sub.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("SubmitSuccessActivity", "onDestroy");
    }
}
