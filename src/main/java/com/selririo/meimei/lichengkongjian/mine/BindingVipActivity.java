/*
 * Binds a membership card to a phone number in two steps. The user first requests a verification
 * code for the phone, then submits the card number, phone and code together. initView looks up the
 * views and sets the title, and initEvent routes back, send and bind clicks to onClick, which
 * dispatches by view id. The send step starts a 60-second countdown on the send label only after
 * the server confirms the code was sent. A bind answered with code 0 opens MyVipActivity and
 * closes this screen.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.BindingVipRequestFilter;
import com.selririo.network.filter.GetVCodeRequestFilter;
import com.selririo.network.responsebean.CardInfoResponseBean;
import com.selririo.network.responsebean.GetVCodeResponseBean;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.TimeCount;
import com.selririo.utils.ToastUtils;

/**
 * 绑定VIP
 */
public class BindingVipActivity extends InterActivity {

    private ImageView iv_back;
    private ImageView iv_set;
    private TextView tv_title;

    private EditText et_idCardNum;
    private EditText et_phoneNumber;
    private EditText et_verificationCode;
    private TextView tv_send;
    private Button btn_binding;

    /**
     * A new instance is created on each valid send tap and is started only in the send success
     * callback.
     */
    private TimeCount timeCount;


    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);//返回键
        iv_set = (ImageView) findViewById(R.id.iv_set);//设置
        tv_title = (TextView) findViewById(R.id.tv_title);//标题

        et_idCardNum = (EditText) findViewById(R.id.et_idCardNum);//会员卡号
        et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);//手机号
        et_verificationCode = (EditText) findViewById(R.id.et_verificationCode);//验证码
        tv_send = (TextView) findViewById(R.id.tv_send);//发送
        btn_binding = (Button) findViewById(R.id.btn_binding);//绑定


        tv_title.setText("绑定VIP");
        iv_set.setVisibility(View.GONE);


    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        btn_binding.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Runs the InterActivity handler first, then handles this screen's three ids.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_send:
                getVCode();

                break;
            case R.id.btn_binding:
                toBinding();
                break;


        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // Rejects the phone before any countdown or request is created, so an invalid number sends
        // nothing.
        if (!EditInputUtils.checkedPhoneNumber(et_phoneNumber.getText().toString())) {
            ToastUtils.showToast(BindingVipActivity.this, "电话号码不正确");
            return;
        }
        // 60000 ms in total with 1000 ms ticks gives sixty one-second steps shown on tv_send; the
        // countdown is only built here and starts when the server accepts the request.
        timeCount = new TimeCount(60000L, 1000L, tv_send);
        GetVCodeRequestFilter codeReq = new GetVCodeRequestFilter(this);
        codeReq.requestBean.phone = et_phoneNumber.getText().toString().intern();
        codeReq.requestBean.method = "sendVcode";
        codeReq.requestBean.type=4;
        codeReq.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetVCodeResponseBean>() {
            @Override
            public void onSuccess(GetVCodeResponseBean bean) {
                ToastUtils.showToast(getApplicationContext(), "验证码发送成功");
                if (timeCount != null) {
                    timeCount.start();
                }
            }

            @Override
            public void onFailed(View v, RequestError e, int errorCode) {
                // Shows the server's error text; on this path the countdown is never started.
                ToastUtils.showToast(BindingVipActivity.this, e.mess);
            }
        });

    }

    /**
     * 绑定
     */
    private void toBinding() {
        // Fields are checked in the order card, phone, code, and only the first empty one is
        // reported; here only emptiness is checked, not the phone format.
        String cardNum = et_idCardNum.getText().toString().intern();
        if(TextUtils.isEmpty(cardNum)){
            ToastUtils.showToast(BindingVipActivity.this, "请输入卡号");
            return;
        }
        String phoneNum = et_phoneNumber.getText().toString().intern();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showToast(BindingVipActivity.this, "请输入手机号");
            return;
        }
        String vcode = et_verificationCode.getText().toString().intern();
        if(TextUtils.isEmpty(vcode)){
            ToastUtils.showToast(BindingVipActivity.this, "请输入验证码");
            return;
        }
        // All three values go in one request, and the result comes back as card info.
        BindingVipRequestFilter filter = new BindingVipRequestFilter(BindingVipActivity.this);
        filter.requestBean.card_num=cardNum;
        filter.requestBean.phone=phoneNum;
        filter.requestBean.vcode=vcode;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CardInfoResponseBean>() {
            @Override
            public void onSuccess(CardInfoResponseBean bean) {
                // Only a non-null bean with code 0 counts as success; any other code leaves the
                // user on this screen.
                if(bean!=null&&bean.getCode()==0){
                    //成功
                    Intent intent = new Intent(BindingVipActivity.this,MyVipActivity.class);
                    startActivity(intent);
                    // Finishing after starting MyVipActivity means back navigation does not return
                    // to the bind form.
                    finish();
                }

            }

            @Override
            public void onFailed(View v, RequestError e, int errorCode) {
                ToastUtils.showToast(BindingVipActivity.this, e.mess);

            }
        });

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_binding_vip;
    }
}
