/*
 * Carries order_id and user_coupon_id, null until set, and an int zg_flag starting at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class N4NoParamsRequestBean extends BaseRequestBean {

    public String order_id;
    public String user_coupon_id;
    public int zg_flag;
}
