/*
 * Request bean for the shopping-cart list, carrying js and a device number on top of the base
 * bean.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ShoppingCartListRequestBean extends BaseRequestBean {
	/**
	 * Defaults to an empty string, so it is only null if a caller sets it that way.
	 */
	public String js = "";
	public String imei;//手机的设备号
}
