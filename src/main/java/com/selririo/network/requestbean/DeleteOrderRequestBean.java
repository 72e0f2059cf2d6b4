/*
 * Delete-order parameters holding one order_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 删除订单
 */
public class DeleteOrderRequestBean extends BaseRequestBean {

    public String order_id;
}
