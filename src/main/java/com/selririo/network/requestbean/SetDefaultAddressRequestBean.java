/*
 * Default address parameters: is_default starts at 1 and aid is an int, 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 设置默认收货地址
 */
public class SetDefaultAddressRequestBean extends BaseRequestBean {
    public int is_default = 1;
    public int aid;
}
