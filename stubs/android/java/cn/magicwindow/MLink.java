// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): the app-side routing of deep links. It keeps the callback registered per
// mLink key and a default one. router(context, uri) takes the key from the URI's LAST PATH SEGMENT
// (for a URI without a path, its host), e.g. https://host/U2FsdGVk...?goods_id=7 has the key
// "U2FsdGVk..."; every query parameter (decoded once) goes into the Map handed to the callback of
// that key, or to the default callback when the key has none. A URI that arrives before any
// callback is registered is kept and routed by deferredRouter() or checkYYB().
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.YYBCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLink {

    private static MLink instance;

    private final Context context;
    private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback defaultCallback;
    private Uri pendingUri;

    private MLink(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) instance = new MLink(context);
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Context context, Uri uri) {
        if (uri == null) return;
        MLinkCallback callback = callbacks.get(keyOf(uri));
        if (callback == null) callback = defaultCallback;
        if (callback == null) {
            pendingUri = uri;
            return;
        }
        callback.execute(paramsOf(uri), uri, context);
    }

    /** Routes the link kept before any callback was registered, if there is one. */
    public void deferredRouter() {
        Uri uri = pendingUri;
        pendingUri = null;
        if (uri != null) router(context, uri);
    }

    /** onSuccess after routing a kept link; onFailed when there is none. */
    public void checkYYB(Context context, YYBCallback callback) {
        Uri uri = pendingUri;
        if (uri != null && (defaultCallback != null || callbacks.containsKey(keyOf(uri)))) {
            pendingUri = null;
            router(context, uri);
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onFailed(context);
        }
    }

    static String keyOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.length() > 0 ? last : uri.getHost();
    }

    static Map<String, String> paramsOf(Uri uri) {
        Map<String, String> params = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                List<String> values = uri.getQueryParameters(name);
                params.put(name, values.isEmpty() ? "" : values.get(0));
            }
        }
        Log.d("MLink", "route " + keyOf(uri) + " " + params);
        return params;
    }
}
