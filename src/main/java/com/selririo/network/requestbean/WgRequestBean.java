/*
 * Request bean with brand name, size, price and images, all as text defaulting to an empty string.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class WgRequestBean extends BaseRequestBean {
	public String brand_name="";
	public String size="";
	public String price="";
	public String imgs="";
}
