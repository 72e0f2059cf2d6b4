/*
 * List query filters: start and end times, paging and eday, all text defaulting to empty, so page
 * numbers must be formatted as strings.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 最派社列表选择查询条件
 */

public class ZuiPaiSheRequestBean extends BaseRequestBean {
	public String stime="";//开始时间
	public String etime="";//结束时间
	public String pageNow="";
	public String pageSize="";
	public String eday="";
}
