/*
 * Membership binding parameters: phone, vcode and card_num, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 绑定会员
 */
public class BindingVipRequestBean extends BaseRequestBean {
    public String phone;
    public String vcode;
    public String card_num;
}
