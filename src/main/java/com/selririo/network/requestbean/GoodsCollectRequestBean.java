/*
 * Favourite-goods parameters holding one goods_id, empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 商品收藏
 */
public class GoodsCollectRequestBean extends BaseRequestBean {
    public String goods_id = "";
}
