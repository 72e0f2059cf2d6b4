/*
 * Cart or buy-now parameters: gid, number and imei default to empty, is_pay and zg_flag start at
 * 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 加入购物车或立即购买
 */
public class JoinCartRequestBean extends BaseRequestBean {
    public String gid = "";
    public String number = "";
    public int is_pay;
    public String imei = "";
    public int zg_flag;

    /**
     * Also prints the inherited method and token fields; zg_flag is left out.
     */
    @Override
    public String toString() {
        return "JoinCartRequestBean{" +
                "method='" + method + '\'' +
                "token='" + token + '\'' +
                "gid='" + gid + '\'' +
                ", number='" + number + '\'' +
                ", is_pay=" + is_pay +
                ", imei='" + imei + '\'' +
                '}';
    }
}
