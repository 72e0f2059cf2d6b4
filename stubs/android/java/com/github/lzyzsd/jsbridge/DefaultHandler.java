// Stand-in for the JsBridge library (not served by any registry): the handler for page messages
// sent with no handler name or a name nothing registered; it answers the page that the message
// was not handled, echoing its data.
package com.github.lzyzsd.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function == null) return;
        JSONObject answer = new JSONObject();
        try {
            answer.put("handled", false);
            answer.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        function.onCallBack(answer.toString());
    }
}
