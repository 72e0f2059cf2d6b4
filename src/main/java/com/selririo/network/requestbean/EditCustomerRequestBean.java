/*
 * Customer edit parameters: an int id, plus name and phone left null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 门店预约修改客户信息
 */
public class EditCustomerRequestBean extends BaseRequestBean {

    public int id;
    public String name;
    public String phone;
}
