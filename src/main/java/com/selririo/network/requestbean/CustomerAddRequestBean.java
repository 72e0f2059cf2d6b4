/*
 * Parameters for adding a customer: name and phone, both null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 门店预约添加客户
 */
public class CustomerAddRequestBean extends BaseRequestBean {

    public String name;
    public String phone;

}
