/*
 * Recommended goods list parameters holding recommend_id, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 推荐商品列表
 */
public class RecommandShopListRequestBean extends BaseRequestBean {
    public String recommend_id;
}
