package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 设置默认地址 (setDefaultAddress): a plain acknowledgement.
 */
public class SetDefaultAddressResponseBean extends BaseResponseBean {
}
