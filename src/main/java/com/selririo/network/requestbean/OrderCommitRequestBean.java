/*
 * Order submit parameters: invoice, ship_id, invoice_type and pay_code, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 提交订单
 */
public class OrderCommitRequestBean extends BaseRequestBean {

    public String invoice;
    public String ship_id;
    public String invoice_type;
    public String pay_code;
}
