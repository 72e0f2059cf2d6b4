/*
 * Coupon list parameters, all strings: type and pageNow default to "0", pageSize to "20".
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 我的优惠券
 */
public class MyCouponRequestBean extends BaseRequestBean {

    public String type = "0";
    public String pageNow = "0";
    public String pageSize = "20";

    /**
     * Prints the three declared fields, not inherited ones.
     */
    @Override
    public String toString() {
        return "MyCouponRequestBean{" +
                "type='" + type + '\'' +
                ", pageNow='" + pageNow + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
