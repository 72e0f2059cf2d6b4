/*
 * Refund list paging parameters: int pageNow and pageSize, both 0 until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class RefundListRequestBean extends BaseRequestBean {

    public int pageNow;
    public int pageSize;

}
