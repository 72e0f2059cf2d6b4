/*
 * Payment parameters: order_id and pay_code, both null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 去支付
 */

public class GoPayRequestBean extends BaseRequestBean {

    public String order_id;
    public String pay_code;
}
