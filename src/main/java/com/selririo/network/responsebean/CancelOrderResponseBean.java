package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 主订单取消
 */

public class CancelOrderResponseBean extends BaseResponseBean {
}
