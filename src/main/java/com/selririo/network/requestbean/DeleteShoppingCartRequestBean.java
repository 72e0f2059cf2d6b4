/*
 * Parameters for removing a cart item: cid and imei, both null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 删除购物车商品
 */
public class DeleteShoppingCartRequestBean extends BaseRequestBean {

    public String cid;
    public String imei;

}
