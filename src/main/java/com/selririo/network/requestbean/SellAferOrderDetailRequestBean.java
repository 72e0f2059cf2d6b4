/*
 * After-sale order detail parameters holding order_goods_id as an int, 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 售后订单详情
 */

public class SellAferOrderDetailRequestBean extends BaseRequestBean {
    public int order_goods_id;
}
