// Stand-in for the WeChat open SDK, old com.tencent.mm.sdk package (not served by any registry;
// WeChat and its pay are a service that is not rebuilt): a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
