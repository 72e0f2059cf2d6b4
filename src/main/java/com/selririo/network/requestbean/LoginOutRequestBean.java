package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 退出登录
 */
public class LoginOutRequestBean extends BaseRequestBean {

}
