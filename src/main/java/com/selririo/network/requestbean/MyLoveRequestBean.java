/*
 * Favourites paging parameters: pageNow and pageSize as ints, both 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 我的收藏
 */
public class MyLoveRequestBean extends BaseRequestBean {
    public int pageNow;
    public int pageSize;

}
