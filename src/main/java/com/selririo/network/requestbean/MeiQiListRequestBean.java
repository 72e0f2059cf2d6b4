/*
 * Holds cate_id and version as strings, null until set, and pageNow, pageSize, zg_flag as ints.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 美器
 */
public class MeiQiListRequestBean extends BaseRequestBean {
    public String cate_id;
    public int pageNow;
    public int pageSize;
    public int zg_flag;
    public String version;
}
