/*
 * Shows a phone and password login screen as an activity: it checks both fields locally, then
 * sends a login request whose success fills the shared App.user state and a stored token before
 * opening MainActivity. initView looks up the views and calls processData, which reads the
 * "LoginOut" extra into flag and makes this class the click listener; onClick sends the login
 * button to requestLogin. Both finish and onBackPressed tear down other screens. finish closes the
 * cart, order and pay-result activities and broadcasts a failure action when no login has
 * happened, while back reopens MainActivity carrying the saved flag.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.inter.MyReceiver;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;
import com.selririo.meimei.lichengkongjian.classify.PayResultActivity;
import com.selririo.meimei.lichengkongjian.customview.PhoneEditText;
import com.selririo.meimei.lichengkongjian.shoppingbag.ShoppingCartActivity;
import com.selririo.network.filter.LoginRequestFilter;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.UIUtils;

public class LoginActivity extends InterActivity implements View.OnClickListener {

    PhoneEditText et_phoneNumber;
    EditText et_password;

    LinearLayout ll_qq, ll_weixin, ll_weibo;
    TextView tv_register, tv_forgetPassword;
    ViewGroup rootView;
    Button bt_login;
    ImageView iv_back;
    TextView tv_title;
    /**
     * Holds the "LoginOut" intent extra read in processData; onBackPressed passes it on unchanged
     * to the MainActivity it starts, so it stays null when the extra was absent.
     */
    String flag;
    @Override
    protected int initContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        et_phoneNumber = (PhoneEditText) findViewById(R.id.et_phoneNumber);
        et_password = (EditText) findViewById(R.id.et_password);

        bt_login = (Button) findViewById(R.id.bt_login);
        rootView = (ViewGroup) findViewById(R.id.rootView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forgetPassword = (TextView) findViewById(R.id.tv_forgetPassword);

        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weibo = (LinearLayout) findViewById(R.id.ll_weibo);

        UIUtils.updateTextSize(et_phoneNumber, "请输入手机号");
        UIUtils.updateTextSize(et_password, "请输入密码");

        // processData uses tv_title, iv_back and the click targets, so it must run after all the
        // lookups above.
        processData();
    }
    @Override
    protected void initEvent()
    {

    }

    public void processData() {
        flag = getIntent().getStringExtra("LoginOut");
        tv_title.setText("用户登录");
        // The back arrow is hidden, but the system back key still reaches onBackPressed below.
        iv_back.setVisibility(View.INVISIBLE);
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
                //隐藏键盘
                UIUtils.hideKeyBoard(this,et_phoneNumber);
                UIUtils.hideKeyBoard(this,et_password);
                requestLogin();

                break;
            case R.id.tv_register:
                com.elranor.utils.UIUtils.simpleStartActivity(this, RegisterAccount.class);
                break;
            case R.id.tv_forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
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
        // An invalid number stops here with a toast, before any network request is built.
        if (checkPhoneStatus == false) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        //检查密码是否合法
        boolean checkPasswordstatus = EditInputUtils.checkPassword(this, et_password.getText().toString());
        // A failed password check returns without a toast of its own here, unlike the phone check
        // above.
        if (checkPasswordstatus == false)
        {
            return;
        }
        LoginRequestFilter filter = new LoginRequestFilter(this);
        filter.requestBean.method = "login";
        // Validation above reads the raw field text, while the request sends getInputText() from
        // PhoneEditText.
        filter.requestBean.phone = et_phoneNumber.getInputText();
        filter.requestBean.password = et_password.getText().toString();
        // Besides phone and password, the request carries device identifiers: client_id from
        // MyReceiver and imei from PhoneUtils.
        filter.requestBean.client_id = MyReceiver.getResId(this);

        filter.requestBean.imei = PhoneUtils.getIMEI(this);
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.setDebug(false);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<LoginResponseBean>() {
            @Override
            public void onSuccess(final LoginResponseBean bean) {
                // A null bean or missing data is reported as a failure, but unlike onFailed it
                // leaves the login state unchanged.
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showToast("登录失败");
                    return;
                }
                //初始化数据
                App.user.setPhone(et_phoneNumber.getInputText());
                App.user.setPassword(et_password.getText().toString());
                App.user.savePhoto(bean.getData().getHeader_thumb());
                // An empty or null nickname is saved as an empty string rather than skipped, so
                // the stored nickname is always overwritten.
                if (!TextUtils.isEmpty(bean.getData().getNichen()))
                {
                    App.user.saveNickName(bean.getData().getNichen());
                }else
                {
                    App.user.saveNickName("");
                }
                // Sex is saved only when present and is parsed as an integer, so a non-numeric
                // value throws NumberFormatException here, after the phone, password, photo and
                // nickname were already saved.
                if (!TextUtils.isEmpty(bean.getData().getSex()))
                {
                    App.user.saveSex(Integer.parseInt(bean.getData().getSex()));
                }
                // The login state is set true before finish runs, so finish skips the logout
                // broadcast and the closing of the cart, order and pay-result screens.
                App.user.setLoginState(true);
                App.user.setUserType(bean.getData().getType());
                App.user.setUserId(bean.getData().getId());
                App.user.setIsStore(bean.getData().getIs_store());
                App.user.setIsTuiDan(bean.getData().getIs_tuidan());
                SPUtils.put(context,"token",bean.getData().getToken());

                String intentType = getIntent().getStringExtra("type");
                if(!TextUtils.isEmpty(intentType) &&
                        (intentType.equals("service") || intentType.equals("pay") || intentType.equals("count")|| intentType.equals("like")|| intentType.equals("add")|| intentType.equals("replace")))
                {

                }else
                {

                }
                // Whatever the "type" extra holds, success always opens MainActivity and closes
                // this screen.
                startActivity(new Intent(context, MainActivity.class));
                finish();

            }

            @Override
            public void onFailed(View rootView, RequestError e, int code) {
                // Marking the user logged out means a later finish will broadcast the failure
                // action and close the cart, order and pay-result screens.
                App.user.setLoginState(false);
                LogUtils.e("123",e.mess.toString());
                ToastUtils.showToast(e.mess);
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every finish, including the one after a successful login; only when App.user
        // reports not logged in does it send the broadcast and close ShoppingCartActivity,
        // OrderFormActivity and PayResultActivity.
        if (!App.user.getLoginState())
        {
            sendBroadcast(new Intent("com.selririo.meimei.meiqi.LoginFailure"));
            ActivityManager.finishActivity(ShoppingCartActivity.class);
            ActivityManager.finishActivity(OrderFormActivity.class);
            ActivityManager.finishActivity(PayResultActivity.class);
        }
        super.finish();
    }
    @Override
    public void onBackPressed() {
        // Any existing MainActivity is closed first, then a new one is started with the flag, and
        // this activity is closed through ActivityManager instead of super.onBackPressed, so the
        // default back handling never runs.
        ActivityManager.finishActivity(MainActivity.class);
        Intent intent = new Intent(LoginActivity.this,
                MainActivity.class);
        intent.putExtra("LoginOut", flag);
        startActivity(intent);
        ActivityManager.finishActivity(LoginActivity.class);

    }
}
