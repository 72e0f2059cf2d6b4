/*
 * Order detail parameters holding one order_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 订单详情
 */
public class OrderDetailRequestBean extends BaseRequestBean {
    public String order_id;
}
