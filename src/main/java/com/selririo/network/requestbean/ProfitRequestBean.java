/*
 * Withdrawal parameters holding an int pageNow, 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 提现
 */
public class ProfitRequestBean extends BaseRequestBean {

    public int pageNow;

}
