// Stand-in for the JsBridge library (not served by any registry): Java handler of a page message
// sent under a handler name (see BridgeWebView).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data is the page's message data; function carries the answer back to the page. */
    void handler(String data, CallBackFunction function);
}
