/*
 * User-detail request with a device number and a push registration id, both null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class UserDetailRequestBean extends BaseRequestBean {
	public String imei;
	public String client_id;//极光注册ID
}
