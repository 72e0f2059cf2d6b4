/*
 * Store list parameters holding a brand_id, empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 门店列表
 */
public class PhysicalStoreListRequestBean extends BaseRequestBean {
    public String brand_id = "";
}
