/*
 * Refund detail parameters holding one order_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class RefundDetailRequestBean extends BaseRequestBean {

    public String order_id;

}
