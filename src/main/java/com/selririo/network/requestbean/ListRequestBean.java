/*
 * Paging parameters with empty pageNow and pageSize and a size string defaulting to "720_1080".
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ListRequestBean extends BaseRequestBean {
    public String pageNow = "";
    public String pageSize = "";
    public String size = "720_1080";

}
