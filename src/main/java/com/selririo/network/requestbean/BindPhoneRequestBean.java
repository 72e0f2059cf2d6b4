/*
 * Phone binding parameters: csc_phone defaults to empty, while type and test start at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 绑定手机号请求参数
 */
public class BindPhoneRequestBean extends BaseRequestBean {

    public String csc_phone = "";
    public int type;
    public int test;
}
