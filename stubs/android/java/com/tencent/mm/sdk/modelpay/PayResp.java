// Stand-in for the WeChat open SDK, old com.tencent.mm.sdk package (not served by any registry;
// WeChat and its pay are a service that is not rebuilt): the answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
