/*
 * Password reset parameters: phone, password and vcode, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 忘记密码
 */
public class ForgetPasswordRequestBean extends BaseRequestBean {
    public String phone;
    public String password;
    public String vcode;
}
