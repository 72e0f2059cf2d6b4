/*
 * Loads the available payment methods from the server into a list, highlights the position passed
 * in by the caller and lets the user pick another. The adapter holds the current selection: taps
 * update it and confirming reads it back. What is returned depends on the "type" extra. For
 * "payagain" it is the chosen method's code and name, otherwise just the list position, both with
 * result code 200.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.GetPaymentRequestFilter;
import com.selririo.network.responsebean.GetPaymentResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ModePaySelectActivity extends InterActivity {

    ListView list_payment;
    PaymentAdapter adapter;
    List<GetPaymentResponseBean.DataBean> payments = new ArrayList<>();
    /**
     * Defaults to 0, the first entry, when the caller passes no position.
     */
    int selectedMode = 0;
    TextView tv_title;
    //为 "payagain" 时返回所选支付方式的 code 和 name
    String type;
    String companyName;

    @Override
    protected int initContentView() {
        return R.layout.activity_mode_pay_select;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        selectedMode = getIntent().getIntExtra("mode", 0);  //传进来的选中的 position
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        tv_title = (TextView) ViewUtils.getView(activity, R.id.tv_title);
        tv_title.setText("支付方式");
        list_payment = (ListView) ViewUtils.getView(activity, R.id.list_payment);
        // The adapter is built on the payments list itself, so rows added to that list later
        // appear after notifyDataSetChanged.
        adapter = new PaymentAdapter(context, payments);
        list_payment.setAdapter(adapter);
    }

    @Override
    protected void initInfo() {
        new GetPaymentRequestFilter(activity).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetPaymentResponseBean>() {
            @Override
            public void onSuccess(GetPaymentResponseBean result) {
                // A null result is replaced by an empty bean, so the code check below runs on an
                // object rather than on null.
                if (result == null)
                    result = new GetPaymentResponseBean();
                if (result.getCode() == 0 && result.getData() != null) {
                    payments.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    // The passed-in position is applied only once rows exist; a failed or empty
                    // load leaves the list empty.
                    adapter.setSelectedMode(selectedMode);
                }
            }

            @Override
            public void onFailed(View loadingView, RequestError error, int reSendAction) {
                // On failure the error message is shown; the request is not sent again.
                ToastUtils.showToast(error.mess);
            }
        });
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
        list_payment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The activity field and the adapter are kept in step, and the adapter's value is
                // the one read on confirm.
                selectedMode = position;
                adapter.setSelectedMode(selectedMode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // Back and confirm fall through to the same code, so leaving by back also returns the
            // current selection.
            case R.id.tv_verify:
                Intent intent = new Intent();
                selectedMode = adapter.getSelectedMode();
                if(!TextUtils.isEmpty(type)&&type.equals("payagain")){
                    // If the list is still empty or the position is out of range, no result is set.
                    if (selectedMode >= 0 && selectedMode < payments.size()) {
                        String code =  payments.get(selectedMode).getPay_code();
                        String name  =  payments.get(selectedMode).getPay_name();
                        intent.putExtra("code",code);
                        intent.putExtra("name",name);
                        setResult(200,intent);
                    }
                }else{
                    // Outside "payagain" the position is returned even when no payment rows were
                    // loaded.
                    intent.putExtra("mode",selectedMode);
                    setResult(200,intent);
                }
                finish();
                break;
        }
    }

}
