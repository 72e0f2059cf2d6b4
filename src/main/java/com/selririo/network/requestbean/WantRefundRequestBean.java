/*
 * Refund request naming an order and a reason, both null until a caller fills them.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 申请退款
 */

public class WantRefundRequestBean extends BaseRequestBean {
	public String order_id;
	public String reason;
}
