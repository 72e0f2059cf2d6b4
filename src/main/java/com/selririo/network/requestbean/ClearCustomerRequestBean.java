/*
 * Request parameters carrying the id of the customer to clear; null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 门店预约清除顾客信息
 */
public class ClearCustomerRequestBean extends BaseRequestBean {

    public String id;
}
