package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 忘记密码
 */

public class ForgetPasswordResponseBean extends BaseResponseBean {
}
