/*
 * Login parameters: phone, password, client_id and imei, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 登录
 */
 public class LoginRequestBean extends BaseRequestBean {

    public String phone;
    public String password;
    public String client_id;
    public String imei;
}
