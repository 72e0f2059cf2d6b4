/*
 * Category filter parameters; its six string fields match BrandListRequestBean's and are null
 * until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 刷选分类
 */
public class FiltrateCategoryRequestBean extends BaseRequestBean {
    public String pid;
    public String cate_id;
    public String keywords;
    public String is_hot;
    public String brand_id;
    public String brand_id_sx;
}
