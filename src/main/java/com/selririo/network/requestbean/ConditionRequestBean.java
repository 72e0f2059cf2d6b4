/*
 * Condition search parameters: cate_id, brand_id, season and years, all empty strings by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 条件搜索
 */

public class ConditionRequestBean extends BaseRequestBean {

    public String cate_id = "";
    public String brand_id = "";
    public String season = "";
    public String years = "";
}
