// Stand-in for the JsBridge library (not served by any registry): carries one answer between the
// page and Java (see BridgeWebView).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
