/*
 * Shipping trace parameters holding one order_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 订单发货物流
 */

public class SendTraceRequestBean extends BaseRequestBean {
    public String order_id;
}
