// Stand-in for the WeChat open SDK, old com.tencent.mm.sdk package (not served by any registry;
// WeChat and its pay are a service that is not rebuilt): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
