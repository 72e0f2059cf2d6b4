/*
 * After-sale cancel parameters; all six fields, including num, are strings and null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 取消售后申请
 */
public class GoodsCancelRequestBean extends BaseRequestBean {

    public String order_id;
    public String order_goods_id;
    public String type;
    public String desc;
    public String imgs;
    public String num;
}
