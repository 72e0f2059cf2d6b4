package com.selririo.network.responsebean;

/**
 * 新品列表 (newGoods): one page of goods and the labels of the list, in the shape of the goods
 * list (GoodsListResponseBean).
 */
public class NewProductListResponseBean extends GoodsListResponseBean {
}
