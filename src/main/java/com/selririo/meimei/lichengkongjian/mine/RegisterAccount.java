/*
 * Registration screen: the user enters a phone number, password and SMS verification code, and can
 * ask for the code to be sent. On submit the inputs are checked locally and sent as a sign-up
 * request. A successful sign-up saves the credentials and logs in through App.user, and the screen
 * closes whether that login succeeds or not. The same click handler also opens the login and
 * forgot-password screens. initView looks the views up and must run before processData attaches
 * the listeners.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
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
import com.selririo.network.filter.GetVCodeRequestFilter;
import com.selririo.network.filter.RegisterAccountRequestFilter;
import com.selririo.network.responsebean.GetVCodeResponseBean;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.network.responsebean.RegisterAccounResponseBean;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.TimeCountUtil;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.UIUtils;
import com.selririo.utils.ViewUtils;

public class RegisterAccount extends InterActivity implements
        View.OnClickListener{
    ViewGroup rootView;
    EditText et_vCode;
    EditText et_password;
    PhoneEditText et_phoneNumber;
    Button bt_getVCode;
    Button bt_register;
    TextView tv_title;
    ImageView iv_back;

    @Override
    protected int initContentView() {
        return R.layout.activity_registeraccount;
    }

    @Override
    protected void initView() {

        // findViewById returns null for an id that is missing from the layout, and the click
        // handlers use these fields without null checks.
        bt_getVCode = (Button)findViewById(R.id.bt_getVCode);
        et_phoneNumber = (PhoneEditText)findViewById(R.id.et_phoneNumber);
        bt_register = (Button)findViewById(R.id.bt_register);
        et_password = (EditText)findViewById(R.id.et_password);
        et_vCode = (EditText)findViewById(R.id.et_vCode);
        rootView = (ViewGroup)findViewById(R.id.rootView);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_back = (ImageView)findViewById(R.id.iv_back);

        // 显示注册界面
        ViewUtils.getView(activity, R.id.rl_register_extra).setVisibility(View.VISIBLE);
        // Applies each field's hint text through UIUtils; the hints ask for the phone number, a
        // password and the code.
        UIUtils.updateTextSize(et_phoneNumber, "请输入手机号");
        UIUtils.updateTextSize(et_password, "请设置密码");
        UIUtils.updateTextSize(et_vCode,"请输入验证码");


        processData();
    }

    private void processData() {
        tv_title.setText("注册");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both buttons and the two text links share this activity's onClick, which dispatches on
        // view id; only the back arrow has its own listener.
        bt_getVCode.setOnClickListener(this);
        bt_register.setOnClickListener(this);

        ViewUtils.getView(activity, R.id.tv_hold).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_forgetPassword).setOnClickListener(this);

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_getVCode:

                sendVCode();
                break;
            case R.id.bt_register:
                // The keyboard is dismissed for all three fields, since any one of them may hold
                // focus.
                UIUtils.hideKeyBoard(this, et_phoneNumber);
                UIUtils.hideKeyBoard(this, et_password);
                UIUtils.hideKeyBoard(this, et_vCode);
                register();
                break;

            case R.id.tv_hold:
                // Going to login also finishes this screen, so pressing back there does not return
                // to registration; the forgot-password link keeps this screen on the stack.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_forgetPassword:
                startActivity(new Intent(activity, ForgetPasswordActivity.class));
                break;
        }
    }

    // 获取验证码
        private void sendVCode() {

            //先判断手机号是否正确
            String text = et_phoneNumber.getText().toString();
            // The check runs on the raw field text, while the request below sends getInputText();
            // an invalid number stops before any countdown or request.
            boolean checkedPhoneNumber = EditInputUtils.checkedPhoneNumber(text);
            if (!checkedPhoneNumber) {
                // 手机号不正确
                ToastUtils.showToast(this,"电话号码不正确");
                return;
            }

            // 开始倒计时
            TimeCountUtil util = new TimeCountUtil(this, 60000, 1000, bt_getVCode);//构造CountDownTimer对象
            util.start();

            GetVCodeRequestFilter filter = new GetVCodeRequestFilter(this);
            filter.requestBean.phone = et_phoneNumber.getInputText();
            // The method and type are fixed values sent with every code request.
            filter.requestBean.method = "sendVcode";
            filter.requestBean.type = 1;



            filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GetVCodeResponseBean>() {
                @Override
                public void onSuccess(GetVCodeResponseBean response) {
                    ToastUtils.showToast(getApplicationContext(), "验证码发送成功");
                }

                @Override
                public void onFailed(View errorView, RequestError error, int responseCode) {

                    // Shows the server's error message; the countdown that has already started is
                    // not cancelled.
                    ToastUtils.showToast(error.mess);


                }
            });


        }

    /**
     * Validates the phone, then the password, then the code, and stops at the first failure; only
     * the phone and code checks show a toast here, and a failed password check simply returns.
     */
    private void register() {
        // 先校验手机号
        String phoneNumber = et_phoneNumber.getText().toString();
        boolean checkedPhoneNumber = EditInputUtils.checkedPhoneNumber(phoneNumber);
        if (!checkedPhoneNumber) {
            ToastUtils.showToast(getApplicationContext(),"手机号不正确");
            return;
        }

        // 校验密码
        boolean checkPassword = EditInputUtils.checkPassword(getApplicationContext(),et_password.getText().toString());
        if (!checkPassword) {
            // 密码不符合要求
            return;
        }



        boolean checkedVcode = EditInputUtils.checkedVcode(et_vCode);
        if (!checkedVcode) {

            ToastUtils.showToast(getApplicationContext(),"验证码不正确，请在短信中核实您的验证码");
            return;
        }

        // Sends method "sign" with the phone from getInputText() and the raw password and code
        // text; the filter also gets rootView as its error parameter and has isTransparence set.
        RegisterAccountRequestFilter filter = new RegisterAccountRequestFilter(this);
        filter.requestBean.method = "sign";
        filter.requestBean.phone = et_phoneNumber.getInputText();
        filter.requestBean.password= et_password.getText().toString();
        filter.requestBean.vcode = et_vCode.getText().toString();
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<RegisterAccounResponseBean>() {
            @Override
            public void onSuccess(RegisterAccounResponseBean response) {
                // The toast depends on code 0, while the automatic login below runs for every
                // success callback.
                if (response.code == 0){
                    ToastUtils.showToast(getApplicationContext(), "注册成功");
                }
                
               // 注册成功后，自动登录
                String phone = et_phoneNumber.getText().toString();
                String pwd = et_password.getText().toString();
                // Credentials are saved before the login request, with null as the third value, so
                // they stay stored even if that login fails.
                App.user.saveUserInfo(phone, pwd, null);
                App.user.requestLogin(phone, pwd, RegisterAccount.this, new BaseRequestFilterLayer.AccessResultFromFilter<LoginResponseBean>() {

                    @Override
                    public void onSuccess(LoginResponseBean response) {
                        // After a successful login, any open LoginActivity is finished through
                        // ActivityManager along with this screen.
                        App.user.setLoginState(true);
                        ActivityManager.finishActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(View errorView, RequestError error, int responseCode) {
                        // A failed login still closes the screen, leaving the login state false.
                        App.user.setLoginState(false);
                        finish();
                    }
                });


            }

            @Override
            public void onFailed(View errorView, RequestError error, int responseCode) {
                ToastUtils.showToast(error.mess);

            }
        });
    }
        
}
