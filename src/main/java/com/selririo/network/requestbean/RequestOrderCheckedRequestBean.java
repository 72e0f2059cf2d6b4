/*
 * Per-item selection parameters: cid and imei null until set, status an int starting at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 单个商品是否选中
 */
public class RequestOrderCheckedRequestBean extends BaseRequestBean {

    public String cid;
    public int status;
    public String imei;

}
