/*
 * Store appointment parameters: name, phone, push_msg and type, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 门店预约
 */
public class PromoteRequestBean extends BaseRequestBean {
    public String name;
    public String phone;
    public String push_msg;
    public String type;
}
