/*
 * Request bean with goods and item ids, lon/lat, a time and roomqr, all kept as text and
 * defaulting to empty strings.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class WoyaoshiRequestBean extends BaseRequestBean {
	public String goods_id="";
	public String lon="";
	public String lat="";
	public String item_id="";
	public String time="";
	public String roomqr="";
}
