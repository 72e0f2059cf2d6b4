/*
 * Resets a forgotten password in two steps on one screen. The code button runs sendVCode, which
 * checks the phone number, starts a countdown on that button and asks the server to text a code.
 * The submit button hides the keyboard and runs register, which checks the phone, the new password
 * and the code in that order and sends them as a findPassword request. On success, the new
 * password is stored on App.user, and this screen and any open RegisterAccount screen are closed.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.PhoneEditText;
import com.selririo.network.filter.ForgetPasswordFilter;
import com.selririo.network.filter.GetVCodeRequestFilter;
import com.selririo.network.responsebean.ForgetPasswordResponseBean;
import com.selririo.network.responsebean.GetVCodeResponseBean;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.TimeCountUtil;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.UIUtils;

public class ForgetPasswordActivity extends InterActivity implements View.OnClickListener {
    PhoneEditText et_phoneNumber;
    Button bt_getVCode;
    Button bt_register;
    EditText et_password;
    EditText et_vCode;
    ViewGroup rootView;
    TextView tv_title;
    ImageView iv_back;

    @Override
    protected int initContentView() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initView() {
        bt_getVCode= (Button) findViewById(R.id.bt_getVCode);
        et_phoneNumber= (PhoneEditText) findViewById(R.id.et_phoneNumber);
        bt_register= (Button) findViewById(R.id.bt_register);
        et_password= (EditText) findViewById(R.id.et_password);
        et_vCode= (EditText) findViewById(R.id.et_vCode);
        rootView= (ViewGroup) findViewById(R.id.rootView);
        tv_title= (TextView) findViewById(R.id.tv_title);
        iv_back= (ImageView) findViewById(R.id.iv_back);

        UIUtils.updateTextSize(et_phoneNumber, "请输入手机号");
        UIUtils.updateTextSize(et_password, "请设置新密码");
        UIUtils.updateTextSize(et_vCode, "请输入验证码");
        // processData needs the views found above, so it runs last.
        processData();
    }

    private void processData() {
        tv_title.setText("找回密码");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_getVCode.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    private void sendVCode() {
        // The check reads the displayed text, while the request below sends getInputText().
        if (!EditInputUtils.checkedPhoneNumber(et_phoneNumber.getText().toString())) {
            ToastUtils.showToast(this,"电话号码不正确");
            return;
        }
        // Counts down 60000 ms in 1000 ms steps against the code button; it starts before the
        // request is sent, and nothing here cancels it when the request fails.
        TimeCountUtil timeCountUtil = new TimeCountUtil(this, 60000, 1000, bt_getVCode);
        timeCountUtil.start();

        GetVCodeRequestFilter filter = new GetVCodeRequestFilter(this);
        filter.requestBean.phone = et_phoneNumber.getInputText();
        filter.requestBean.method = "sendVcode";
        // type 2 goes with the sendVcode method here; the success handler is empty, so on success
        // the countdown is the only feedback.
        filter.requestBean.type=2;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetVCodeResponseBean>() {

            @Override
            public void onSuccess(GetVCodeResponseBean bean) {

            }
            @Override
            public void onFailed(View view, RequestError e, int errorCode) {
                ToastUtils.showToast(e.mess);
            }
        });
    }

    private void register() {
        if (!EditInputUtils.checkedPhoneNumber(et_phoneNumber.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "手机号不正确");
            return;
        }
        // Unlike the phone and code checks, a failed password check returns without a toast here.
        if (!EditInputUtils.checkPassword(getApplicationContext(),et_password.getText().toString())) return;
        if (!EditInputUtils.checkedVcode(et_vCode)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不正确，请在短信中核实您的验证码");
            return;
        }

            ForgetPasswordFilter filter = new ForgetPasswordFilter(this);
            // The request is marked transparent and given rootView for its error display before it
            // is sent.
            filter.isTransparence = true;
            filter.offerErrorParams(rootView);
            filter.requestBean.method = "findPassword";
            filter.requestBean.phone =et_phoneNumber.getInputText();
            filter.requestBean.password = et_password.getText().toString();
            filter.requestBean.vcode = et_vCode.getText().toString();
            filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ForgetPasswordResponseBean>() {

                @Override
                public void onSuccess(ForgetPasswordResponseBean bean) {
                    ToastUtils.showToast(getApplicationContext(), "密码重置成功");
                   // Keeps the in-memory user's password in step with the new one, read again from
                   // the field when the success arrives.
                   App.user.setPassword(et_password.getText().toString());
                    // Closes a RegisterAccount screen left on the stack as well as this one.
                    ActivityManager.finishActivity(RegisterAccount.class);
                    finish();
                }

                @Override
                public void onFailed(View view, RequestError e, int errorCode) {
                    ToastUtils.showToast(e.mess);
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_getVCode:
                sendVCode();
                break;
            case R.id.bt_register:
                // The keyboard is hidden for all three fields, since any of them may hold focus
                // when submit is tapped.
                UIUtils.hideKeyBoard(this,et_phoneNumber);
                UIUtils.hideKeyBoard(this,et_password);
                UIUtils.hideKeyBoard(this, et_vCode);
                register();
                break;
        }
    }
}
