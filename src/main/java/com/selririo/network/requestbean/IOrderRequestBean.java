/*
 * Order request with gid, number, usize and price, all strings defaulting to empty.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * i我要
 */
public class IOrderRequestBean extends BaseRequestBean {

    public String gid = "";
    public String number = "";
    public String usize = "";
    public String price = "";
}
