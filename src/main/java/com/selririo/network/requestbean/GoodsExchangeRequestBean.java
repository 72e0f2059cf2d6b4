/*
 * Exchange request: desc, goodsinfo and imgs as strings null until set, and order_goods_id as an
 * int.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 申请换货
 */
public class GoodsExchangeRequestBean extends BaseRequestBean {
    public String desc;
    public int order_goods_id;
    public String goodsinfo;
    public String imgs;
}
