/*
 * Request parameters carrying one goods_id string, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 快速选购左侧品牌描述
 */

public class FastBuyDescRequestBean extends BaseRequestBean {
    public String goods_id;
}
