/*
 * Request bean holding a single share_url on top of the base bean.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 分享链接
 */

public class Tj extends BaseRequestBean {
	public String share_url;
}
