/*
 * Request parameters carrying the goods_id of the item; it is null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 申请邮寄商品上架
 */
public class ApplyShelfRequestBean extends BaseRequestBean {
    public String goods_id;
}
