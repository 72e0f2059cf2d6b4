package com.selririo.network.responsebean;

/**
 * 推荐列表
 */

public class RecommandShopListResponseBean {
}
