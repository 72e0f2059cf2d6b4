/*
 * Registration parameters: phone, password and vcode, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 注册账号
 */
public class RegisterAccountRequestBean extends BaseRequestBean {
    public String phone;
    public String password;
    public String vcode;
}
