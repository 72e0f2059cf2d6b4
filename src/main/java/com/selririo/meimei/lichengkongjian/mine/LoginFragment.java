/*
 * Builds the same login layout as a fragment: it finds the views inside the inflated view, sets
 * the title bar and makes this fragment the click listener for the login button, the register and
 * forgot-password links and the three social rows. The login button checks only the phone number,
 * then sends a LoginRequestFilter with method, phone and password. On success the password is
 * stored in App.user, and on failure a toast is shown. Unlike LoginActivity, it sends no device
 * identifiers, does not hide the keyboard, and neither changes the login state nor navigates.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.UIUtils;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.PhoneEditText;
import com.selririo.network.filter.LoginRequestFilter;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.TitleBarView;

public class LoginFragment extends InterFragment implements  View.OnClickListener{

    PhoneEditText et_phoneNumber;
    EditText et_password;
    LinearLayout ll_qq, ll_weixin, ll_weibo;
    TextView tv_register, tv_forgetPassword;
    TitleBarView tb_titleBar;
    ViewGroup rootView;
    Button bt_login;

    @Override
    protected int initResourceID() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        et_phoneNumber = (PhoneEditText) view.findViewById(R.id.et_phoneNumber);
        et_password = (EditText) view.findViewById(R.id.et_password);

        bt_login = (Button) view.findViewById(R.id.bt_login);
        rootView = (ViewGroup) view.findViewById(R.id.rootView);
        tb_titleBar = (TitleBarView) view.findViewById(R.id.tb_titleBar);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_forgetPassword = (TextView) view.findViewById(R.id.tv_forgetPassword);

        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        // processData needs the views found above, so it has to stay after the lookups.
        processData();
    }


    public void processData() {
        tb_titleBar.setCenterName("个人中心");
        processLogin();

        tv_register.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
    }

    private void processLogin() {
        bt_login.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:

                requestLogin();

                break;
            case R.id.tv_register:
                // Register uses the elranor UIUtils helper while forgot-password builds its Intent
                // directly; both take the host activity as context.
                UIUtils.simpleStartActivity(getActivity(), RegisterAccount.class);
                break;
            case R.id.tv_forgetPassword:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            //第三方登录
            case R.id.ll_qq:

                break;
            case R.id.ll_weixin:

                break;
            case R.id.ll_weibo:

                break;
            default:
                break;

        }


    }

    private void requestLogin() {
        //检查手机号
        boolean checkPhoneStatus = EditInputUtils.checkedPhoneNumber(et_phoneNumber.getText().toString());
        // An invalid phone stops with a toast; the password is not checked here, so an empty
        // password is sent as typed.
        if (checkPhoneStatus == false) {
            ToastUtils.showToast(getActivity(), "请输入正确的手机号");
            return;
        }

        // The filter is built from the inherited context field, whereas the toasts in this class
        // use getActivity().
        LoginRequestFilter filter = new LoginRequestFilter(context);
        filter.requestBean.method = "login";
        filter.requestBean.phone = et_phoneNumber.getInputText();
        filter.requestBean.password = et_password.getText().toString();

        filter.setDebug(false);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<LoginResponseBean>() {
            // Success never reads the bean; it only records the typed password in App.user, so it
            // behaves the same even when the response holds no data.
            @Override
            public void onSuccess(final LoginResponseBean bean) {

                //初始化数据
                App.user.setPassword(et_password.getText().toString());


            }

            // On failure a short message is shown to the user.
            @Override
            public void onFailed(View rootView, RequestError e, int code) {
                // The server message in e is not shown; every failure gives the same fixed text.
                ToastUtils.showToast(getActivity(), "登录失败");
            }
        });
    }

}
