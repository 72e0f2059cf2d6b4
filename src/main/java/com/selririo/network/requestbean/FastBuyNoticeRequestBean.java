/*
 * Request parameters carrying goods_id as an int, 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 快速选购Notice
 */

public class FastBuyNoticeRequestBean extends BaseRequestBean {
    public int goods_id;
}
