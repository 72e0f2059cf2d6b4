/*
 * Ranking request; the int type defaults to 0, which matches none of the four listed rankings.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 商品排行榜
 */

public class TopListRequestBean extends BaseRequestBean {
	public int type;//  '排行榜类型（1销量，2收藏，3评论，4点击）
}
