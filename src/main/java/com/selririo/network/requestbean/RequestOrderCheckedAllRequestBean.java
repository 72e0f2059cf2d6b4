/*
 * Select-all parameters holding imei, null until set, and an int type starting at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 全选按钮
 */
public class RequestOrderCheckedAllRequestBean extends BaseRequestBean {

    public String imei;
    public int type;

}
