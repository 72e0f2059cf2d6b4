package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 分享统计 (shareStatistics): a plain acknowledgement.
 */
public class DeviceResponseBean extends BaseResponseBean {
}
