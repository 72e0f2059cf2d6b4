// Stand-in for the JsBridge library (not served by any registry): a WebView with a two-way
// message channel between the page's JavaScript and Java handlers.
//
// Page side: after each page load the view injects window.WebViewJavascriptBridge with
// callHandler(name, data, callback), send(data, callback), registerHandler(name, fn), init(fn),
// and fires the document event 'WebViewJavascriptBridgeReady'. The page posts its messages as
// JSON {handlerName, data, callbackId} through the JavaScript interface named
// AndroidBridgeChannel (method postMessage(String json)); the Java handler registered
// under handlerName (else the default handler, a DefaultHandler unless setDefaultHandler changed
// it) runs on the main thread, and what it passes to its CallBackFunction goes back to the page as
// {responseId: callbackId, responseData}.
// Java side: callHandler(name, data, callback) delivers {handlerName, data, callbackId} to the
// page with evaluateJavascript; the page's answer {responseId, responseData} reaches callback.
// Messages sent while a page is loading wait for onPageFinished.
//
// For code that has no JavaScript engine (e.g. Robolectric tests), handlePageMessage(handlerName,
// data, pageCallback) delivers a page message exactly as the page would; the handler's answer goes
// to pageCallback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    private static final String JS_INTERFACE_NAME = "AndroidBridgeChannel";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},defaultHandler=null,uid=0;"
            + "function post(msg){window." + JS_INTERFACE_NAME + ".postMessage(JSON.stringify(msg));}"
            + "function doSend(name,data,cb){var msg={data:data};if(name){msg.handlerName=name;}"
            + "if(cb){var id='js_cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}post(msg);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){doSend(name,data,cb);},"
            + "send:function(data,cb){doSend(null,data,cb);},"
            + "_handleMessageFromNative:function(json){var msg=typeof json==='string'?JSON.parse(json):json;"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var respond=function(){};if(msg.callbackId){var rid=msg.callbackId;"
            + "respond=function(d){post({responseId:rid,responseData:d});};}"
            + "var h=(msg.handlerName&&handlers[msg.handlerName])||defaultHandler;if(h){h(msg.data,respond);}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> pendingMessages;
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsChannel(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** Handles page messages whose handler name has no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) messageHandlers.put(handlerName, handler);
    }

    /** Calls the page's handler registered under handlerName with data. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("handlerName", handlerName);
            msg.put("data", data == null ? JSONObject.NULL : data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                msg.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "message not built", e);
            return;
        }
        queueOrDeliver(msg.toString());
    }

    private void queueOrDeliver(String json) {
        if (pendingMessages != null) {
            pendingMessages.add(json);
        } else {
            deliverToPage(json);
        }
    }

    private void deliverToPage(String json) {
        // A JSON string literal is a JavaScript string literal once the two line separators JSON
        // allows raw are escaped.
        String literal = JSONObject.quote(json).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Delivers a page message as the page would send it: runs the Java handler registered under
     * handlerName (the default handler when none) with data; the handler's answer goes to
     * pageCallback (which may be null).
     */
    public void handlePageMessage(String handlerName, String data, final CallBackFunction pageCallback) {
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) handler = defaultHandler;
        if (handler == null) return;
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (pageCallback != null) pageCallback.onCallBack(answer);
            }
        });
    }

    /**
     * Handles one JSON message posted by the page: either a call {handlerName, data, callbackId}
     * (answered to the page under callbackId) or an answer {responseId, responseData} to a
     * callHandler of this view.
     */
    private void dispatchPageMessage(String json) {
        JSONObject msg;
        try {
            msg = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad page message: " + json, e);
            return;
        }
        String responseId = optString(msg, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) callBack.onCallBack(optString(msg, "responseData"));
            return;
        }
        final String callbackId = optString(msg, "callbackId");
        handlePageMessage(optString(msg, "handlerName"), optString(msg, "data"), new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null) return;
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", answer == null ? JSONObject.NULL : answer);
                } catch (JSONException e) {
                    return;
                }
                queueOrDeliver(response.toString());
            }
        });
    }

    private static String optString(JSONObject obj, String key) {
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) return null;
        return value.toString();
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Object the page reaches as window.AndroidBridgeChannel. */
    private class JsChannel {
        @JavascriptInterface
        public void postMessage(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    dispatchPageMessage(json);
                }
            });
        }
    }

    /** Injects the page-side bridge after each load and holds messages while a page loads. */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pendingMessages == null) pendingMessages = new ArrayList<>();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            evaluateJavascript(BRIDGE_JS, null);
            List<String> waiting = pendingMessages;
            pendingMessages = null;
            if (waiting != null) {
                for (String json : waiting) deliverToPage(json);
            }
        }
    }
}
