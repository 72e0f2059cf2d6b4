/*
 * Category-list request whose only field, pid, stays null until a caller sets it.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 爆款查购：商品分类index
 */

public class ZgFenleiRequestBean extends BaseRequestBean {
	public String pid;//父商品分类id,为0时，是最高级的分类
}
