package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 推单提交 (submit with type 2): a plain acknowledgement.
 */
public class PromoteSucessResponseBean extends BaseResponseBean {
}
