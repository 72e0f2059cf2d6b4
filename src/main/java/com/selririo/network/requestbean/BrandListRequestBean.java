/*
 * Brand list filter parameters; all six string fields are null until set, unlike beans here that
 * default to empty strings.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 品牌列表
 */
public class BrandListRequestBean extends BaseRequestBean {
    public String pid;
    public String cate_id;
    public String keywords;
    public String is_hot;
    public String brand_id;
    public String brand_id_sx;
}
