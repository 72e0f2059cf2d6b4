/*
 * Confirm-receipt parameters holding one order_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 确认收货
 */

public class ConfirmOrderRequestBean extends BaseRequestBean {

    public String order_id;
}
