/*
 * Shows the order summary after an order is submitted: the receiver's address, the invoice choice,
 * the order number, the price and the payment name. initExtra reads the order, the invoice mode,
 * the company name and the address from the intent. initView fills the views from these fields,
 * and initInfo asks the server for the payment list to turn pay_code into a readable name. Going
 * back also closes the product, order form and submit-success activities that are still open.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.view.View;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.GetPaymentRequestFilter;
import com.selririo.network.responsebean.AddressDetailResponseBean;
import com.selririo.network.responsebean.GetPaymentResponseBean;
import com.selririo.network.responsebean.SubmitResponseBean;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * 提交订单成功后页面
 */

public class OrderInformationActivity extends InterActivity {
    TextView tv_name, tv_phone, tv_address, tv_pay_content, tv_invoice_content, tv_order_number, tv_price;

    /**
     * Receiver shown at the top. initView reads it directly, so the intent that opens this screen
     * has to carry an "address" extra.
     */
    AddressDetailResponseBean.DataBean address;
    SubmitResponseBean.DataBean order;
    String order_id, order_price, pay_code;
    /**
     * Stays "" unless modeInvoice is 2, since only that mode reads the "companyName" extra.
     */
    String companyName = "";
    /**
     * Invoice mode from the intent. 0 means no invoice and 1 means a personal invoice. Any other
     * value shows the company name.
     */
    int modeInvoice = 0;

    @Override
    protected void initExtra() {
        super.initExtra();
        order = (SubmitResponseBean.DataBean) getIntent().getSerializableExtra("order");
        // Without an "order" extra, order_id, order_price and pay_code stay null, so the order
        // number and payment name stay unset.
        if (order != null) {
            order_id = order.getOrder_id();
            order_price = order.getOrder_price();
            pay_code = order.getPay_code();
        }
        modeInvoice = getIntent().getIntExtra("modeInvoice", 0);

        if (modeInvoice == 2) {
            companyName = getIntent().getStringExtra("companyName");
        }

        address = (AddressDetailResponseBean.DataBean) getIntent().getSerializableExtra("address");
    }

    @Override
    protected void initView() {
        tv_name = ViewUtils.getView(activity, R.id.tv_name);
        tv_phone = ViewUtils.getView(activity, R.id.tv_phone);
        tv_address = ViewUtils.getView(activity, R.id.tv_address);
        tv_pay_content = ViewUtils.getView(activity, R.id.tv_pay_content);
        tv_invoice_content = ViewUtils.getView(activity, R.id.tv_invoice_content);
        tv_order_number = ViewUtils.getView(activity, R.id.tv_order_number);
        tv_price = ViewUtils.getView(activity, R.id.tv_price);

        tv_name.setText(address.getContactor());
        tv_phone.setText(address.getPhone());
        tv_address.setText(address.getProvince_name()+"/"+address.getCity_name()+"/"+address.getArea_name()+"/"+address.getAddress());
        // Company names longer than 8 characters are cut. For example, "ABCDEFGHIJ" (10
        // characters) shows as "ABCDEFGH...".
        tv_invoice_content.setText(modeInvoice==0?"暂不开具发票":(modeInvoice==1?"开具个人发票":(companyName.length()>8?companyName.substring(0,8)+"...":companyName)));
        tv_order_number.setText(order_id);
        tv_price.setText("¥ "+order_price);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        new GetPaymentRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetPaymentResponseBean>() {
            @Override
            public void onSuccess(GetPaymentResponseBean responseBean) {
                List<GetPaymentResponseBean.DataBean> datas = responseBean.getData();
                // Scans the server's payment list for the entry whose code equals pay_code and
                // shows its name. It stops at the first match, and if nothing matches the payment
                // text is left unchanged.
                for (int i = 0 ; i < datas.size() ; i++){
                    if(datas.get(i).getPay_code().equals(pay_code)){
                        tv_pay_content.setText(datas.get(i).getPay_name());
                        break;
                    }
                }
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {
                // On failure the error message is shown; the request is not sent again.
                ToastUtils.showToast(error.mess);
            }
        });
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Besides closing itself, the back button asks ActivityManager to finish the product
        // detail, order form and submit-success screens. That keeps the user from returning into
        // the finished purchase flow.
        if (view.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(ProductInfoActivity.class);
            ActivityManager.finishActivity(OrderFormActivity.class);
            ActivityManager.finishActivity(SubmitSuccessActivity.class);
            finish();
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_order_information;
    }
}
