/*
 * Reads the scanned code from the launching intent and wires back, cancel and confirm to one click
 * handler. Confirm passes three checks in order (code present, user logged in, no request already
 * out) before one request is sent. Its callbacks clear the in-flight flag; success closes the
 * screen and failure keeps it open for another try.
 */
package com.selririo.meimei.lichengkongjian;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.network.filter.SaomaloginRequestFilter;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

/**
 * Opened by the scanner for a "qrlogin..." code: asks the user to confirm the log-in on the other
 * device, and confirms it with the confirmloginqr request carrying the scanned code. A user who is
 * not logged in is sent to log in first; cancel closes the screen without a request.
 */
public class ComfirmLoginActivity extends InterActivity {

    /**
     * Null when the intent has no "login_code" extra, which confirm() treats the same as an empty
     * code.
     */
    String loginCode;
    TextView tv_confirm;
    /**
     * True from sending until either callback runs, so a second tap on confirm while a request is
     * out sends nothing.
     */
    boolean isSending;

    @Override
    protected int initContentView() {
        return R.layout.activity_comfirm_login;
    }

    @Override
    protected void initExtra() {
        loginCode = getIntent().getStringExtra("login_code");
    }

    @Override
    protected void initView() {
        ((TextView) ViewUtils.getView(activity, R.id.tv_title)).setText("登录确认");
        tv_confirm = ViewUtils.getView(activity, R.id.tv_confirm);
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_cancel).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // With no code there is nothing to confirm, so the screen closes instead of waiting for a
        // tap.
        if (ViewUtils.isEmpty(loginCode)) {
            ToastUtils.showToast("二维码无效，请重新扫描");
            finish();
            return;
        }
        // Only a known user whose login state is false is sent to log in; when App.user is null
        // this check passes and the request goes out. The screen stays open, so confirm can be
        // tapped again after logging in.
        if (App.user != null && !App.user.getLoginState()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (isSending) {
            return;
        }
        isSending = true;
        SaomaloginRequestFilter filter = new SaomaloginRequestFilter(activity);
        filter.requestBean.qrlogin = loginCode;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                // Cleared before finish(), as on the failure path, so the flag never stays set.
                isSending = false;
                // The server's message wins; the default text is shown only when the bean is null
                // or its message is empty.
                ToastUtils.showToast(bean == null || ViewUtils.isEmpty(bean.getMessage()) ? "登录成功" : bean.getMessage());
                finish();
            }

            @Override
            public void onFailed(View view, RequestError error, int code) {
                // The screen stays open, so the user can tap confirm again with the same code.
                isSending = false;
                ToastUtils.showToast(error == null || error.mess == null ? "登录失败，请重新扫描" : error.mess);
            }
        });
    }
}
