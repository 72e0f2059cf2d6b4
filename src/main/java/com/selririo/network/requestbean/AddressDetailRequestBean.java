/*
 * Request parameters carrying one address id, empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 获取地址详情
 */
public class AddressDetailRequestBean extends BaseRequestBean {

    public String id = "";
}
