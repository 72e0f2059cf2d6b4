/*
 * Goods detail parameters whose eight string fields all start as empty strings rather than null.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 获取商品详情请求参数
 */
public class GoodsDetailRequestBean extends BaseRequestBean {

    public String goods_id = "";
    public String type = "";
    public String imei = "";
    public String sku = "";
    public String cate_id = "";
    public String brand_id = "";
    public String keywords = "";
    public String is_hot = "";

    /**
     * Prints only goods_id, type and imei; sku, cate_id, brand_id, keywords and is_hot are left
     * out.
     */
    @Override
    public String toString() {
        return "GoodsDetailRequestBean{" +
                "goods_id='" + goods_id + '\'' +
                ", type='" + type + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }
}
