// Stand-in for the WeChat open SDK, old com.tencent.mm.sdk package (not served by any registry;
// WeChat and its pay are a service that is not rebuilt): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
