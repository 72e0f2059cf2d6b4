package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ShopOrderPayMethodRequestBean extends BaseRequestBean {
	/**
	 * Sent as a String, so the codes are written as "0" to "4", not numbers.
	 */
	public String platform;//平台：0 iOS国际版, 1 Android商盟, 2 马来版本 , 3 iOS马来版本, 4iOS商盟
}
