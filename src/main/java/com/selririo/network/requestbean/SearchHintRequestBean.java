/*
 * Search suggestion parameters holding keywords, empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 从服务端获取的搜索提示
 */
public class SearchHintRequestBean extends BaseRequestBean {
    public String keywords = "";
}
