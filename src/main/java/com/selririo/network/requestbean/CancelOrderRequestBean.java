/*
 * Cancel-order parameters: the order_id and a reason, both null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 取消订单
 */

public class CancelOrderRequestBean extends BaseRequestBean {

    public String order_id;
    public String reason;
}
