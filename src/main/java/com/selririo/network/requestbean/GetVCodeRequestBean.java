/*
 * Holds phone, null until set, and an int type starting at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 获取验证码
 */
public class GetVCodeRequestBean extends BaseRequestBean {

    public String phone;
    public int type;
}
