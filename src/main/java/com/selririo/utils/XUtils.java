/*
 * Wraps the xUtils image and HTTP calls used across the app. Every image load starts from
 * getImageOptionsBuilder. Each image overload either binds straight to the ImageView or passes
 * through the five-argument image, which picks a single callback. The POST overloads lead to two
 * workers: one sends a raw body plus headers and can adapt an XUtilsStringCallback, the other
 * sends form fields. Both workers check connectivity first and, when there is no network, report
 * that through their callbacks without sending. Replies for string callbacks are judged by the
 * JSON "code" field.
 */
package com.selririo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selririo.meimei.lichengkongjian.R;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * x3加载工具类
 */
public class XUtils {
    /**
     * 得到xUtils设置图片加载选项的参数编辑对象
     *
     * @return 返回参数编辑对象
     */
    public static ImageOptions.Builder getImageOptionsBuilder() {
        // A new builder is made on each call, so callers may change it freely. The scale-type
        // overloads below override CENTER_CROP this way. A failed load shows
        // R.drawable.placeholder.
        return new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)//显示的时候是否有渐变过程
                .setCrop(true)
                .setFailureDrawableId(R.drawable.placeholder);
    }

    /**
     * xutils加载图片方法的回调
     */
    public abstract class XUtilsDrawableCallback {
        public abstract void onSuccess(Drawable drawable);

        /**
         * Also receives cancellation, which the adapter in the five-argument image reports as a
         * Throwable with message "users cancelled" and false as the flag.
         */
        public abstract void onError(Throwable throwable, boolean b);
    }

    /**
     * 仅加载图片不绑定到ImageView
     *
     * @param url      图片地址
     * @param callback 回调
     */
    public static void loadImage(String url, org.xutils.common.Callback.CommonCallback<Drawable> callback) {
        // Uses the default options; the Drawable goes only to callback and no view is touched.
        loadImage(url, getImageOptionsBuilder().build(), callback);
    }

    /**
     * 仅加载图片不绑定到ImageView
     *
     * @param url      图片地址
     * @param options  参数
     * @param callback 回调
     */
    public static void loadImage(String url, ImageOptions options, org.xutils.common.Callback.CommonCallback<Drawable> callback) {
        x.image().loadDrawable(url, options, callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv  显示图片的imageView
     * @param url 图片地址
     */
    public static void image(ImageView iv, String url) {
        // Passes null for both callbacks, so the bind runs with no callback at all.
        image(iv, url, getImageOptionsBuilder().build(), null, null);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv       显示图片的imageView
     * @param url      图片地址
     * @param callback 加载回调
     */
    public static void image(ImageView iv, String url, org.xutils.common.Callback.CommonCallback<Drawable> callback) {
        image(iv, url, getImageOptionsBuilder().build(), callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv       显示图片的imageView
     * @param url      图片地址
     * @param callback 加载回调
     */
    public static void image(ImageView iv, String url, XUtilsDrawableCallback callback) {
        // Goes through the four-argument XUtilsDrawableCallback overload, which fills the
        // CommonCallback slot with null so that the five-argument image wraps this callback.
        image(iv, url, getImageOptionsBuilder().build(), callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv      显示图片的imageView
     * @param url     图片地址
     * @param options 参数
     */
    public static void image(ImageView iv, String url, ImageOptions options) {
        x.image().bind(iv, url, options);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv        显示图片的imageView
     * @param url       图片地址
     * @param scaleType 缩放类型
     */
    public static void image(ImageView iv, String url, ImageView.ScaleType scaleType) {
        // Starts from the default options and replaces only the scale type; fade-in, crop and the
        // failure placeholder stay.
        x.image().bind(iv, url, getImageOptionsBuilder().setImageScaleType(scaleType).build());
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv       显示图片的imageView
     * @param url      图片地址
     * @param options  图片参数
     * @param callback 加载回调
     */
    public static void image(ImageView iv, String url, ImageOptions options, org.xutils.common.Callback.CommonCallback<Drawable> callback) {
        x.image().bind(iv, url, options, callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv        显示图片的imageView
     * @param url       图片地址
     * @param scaleType 缩放类型
     * @param callback  加载回调
     */
    public static void image(ImageView iv, String url, ImageView.ScaleType scaleType, org.xutils.common.Callback.CommonCallback<Drawable> callback) {
        x.image().bind(iv, url, getImageOptionsBuilder().setImageScaleType(scaleType).build(), callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv       显示图片的imageView
     * @param url      图片地址
     * @param options  图片参数
     * @param callback 加载回调
     */
    public static void image(ImageView iv, String url, ImageOptions options, XUtilsDrawableCallback callback) {
        image(iv, url, options, null, callback);
    }

    /**
     * 加载图片到imageView上
     *
     * @param iv       显示图片的imageView
     * @param url      图片地址
     * @param options  图片参数
     * @param callback 加载回调
     */
    public static void image(ImageView iv, String url, ImageOptions options, org.xutils.common.Callback.CommonCallback<Drawable> callback, final XUtilsDrawableCallback drawableCallback) {
        // Only one callback reaches xUtils. callback wins when both are given, drawableCallback is
        // wrapped when callback is null, and with neither the bind runs with null.
        final org.xutils.common.Callback.CommonCallback<Drawable> finalCallback;
        if (callback != null) {
            finalCallback = callback;
        } else if (drawableCallback != null) {
            finalCallback = new org.xutils.common.Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    if (drawableCallback != null) {
                        drawableCallback.onSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (drawableCallback != null) {
                        drawableCallback.onError(throwable, b);
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                    if (drawableCallback != null) {
                        // Cancellation becomes an error, so XUtilsDrawableCallback needs only its
                        // two methods.
                        drawableCallback.onError(new Throwable("users cancelled"), false);
                    }
                }

                // onFinished has no counterpart in XUtilsDrawableCallback and is ignored.
                @Override
                public void onFinished() {

                }
            };
        } else {
            finalCallback = null;
        }
        x.image().bind(iv, url, options, finalCallback);
    }

    /**
     * xutils加载http请求回调类
     */
    public abstract class XUtilsStringCallback {
        Context context;

        public abstract void success(String result);

        public abstract void failure(int code, String result);

        public XUtilsStringCallback(Context context) {
            this.context = context;
        }

        /**
         * Interprets a raw reply. An empty result or text that is not JSON gives failure -1;
         * otherwise the "code" field decides. optInt returns 0 when the key is missing or not a
         * number, so a reply such as {"message":"x"} counts as success. Code 300 also toasts the
         * server message. Any other code, e.g. 401, is passed on as failure(401, message).
         */
        public void onSuccess(String result) {
            try {
                if (ViewUtils.isEmpty(result)) {
                    failure(-1, "网络不稳定，请稍后再试");
                    return;
                }
                JSONObject object = new JSONObject(result);
                if (object.optInt("code") == 0) {
                    success(result);
                } else if (object.optInt("code") == 300) {
                    failure(300, object.optString("message"));
                    ToastUtils.showToast(object.optString("message"));
                } else {
                    failure(object.optInt("code"), object.optString("message"));
                }
            } catch (JSONException e) {
                // Input that is not valid JSON is logged and reported as a failure with code -1.
                e.printStackTrace();
                failure(-1, "网络不稳定，请稍后再试");
            }
        }

        public void onError(Throwable ex, boolean isOnCallback) {
            // Transport errors map to -1 with the exception's own message, while the user sees the
            // fixed toast.
            failure(-1, ex.getMessage());
            ToastUtils.showToast("网络不稳定，请稍后再试");
        }

        /**
         * -3 marks cancellation, apart from -1 for errors and -2 for no network.
         */
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            failure(-3, "users canceled");
        }

    }

    public static <T> void httpPost(Context context, String url, org.xutils.common.Callback.CommonCallback<T> callback) {
        // Posts an empty content string with no headers.
        httpPost(context, url, "", callback);
    }

    public static <T> void httpPost(Context context, String url, XUtilsStringCallback callback) {
        httpPost(context, url, "", callback);
    }

    public static <T> void httpPost(Context context, String url, JSONObject content, org.xutils.common.Callback.CommonCallback<T> callback) {
        // content must be non-null, since its toString() gives the JSON text that becomes the
        // body.
        httpPost(context, url, null, content.toString(), callback);
    }

    public static <T> void httpPost(Context context, String url, JSONObject content, XUtilsStringCallback callback) {
        httpPost(context, url, null, content.toString(), callback);
    }

    public static <T> void httpPost(Context context, String url, String content, org.xutils.common.Callback.CommonCallback<T> callback) {
        httpPost(context, url, null, content, callback);
    }

    public static <T> void httpPost(Context context, String url, String content, XUtilsStringCallback callback) {
        httpPost(context, url, null, content, callback);
    }

    public static <T> void httpPost(Context context, String url, Map<String, String> headers, String content,
                                    org.xutils.common.Callback.CommonCallback<T> callback) {
        // Delegates with a null string callback, so only callback is notified.
        httpPost(context, url, headers, content, callback, null);
    }

    public static <T> void httpPost(Context context, String url, Map<String, String> headers, String content,
                                    XUtilsStringCallback callback) {
        // Delegates with a null CommonCallback, so the worker wraps the string callback.
        httpPost(context, url, headers, content, null, callback);
    }

    public static <T> void httpPost(Context context, String url, Map<String, String> headers, String content,
                                    org.xutils.common.Callback.CommonCallback<T> callback, final XUtilsStringCallback stringCallback) {
        // Connectivity is checked before the request is built, so an offline call never reaches
        // x.http().
        if (!NetUtils.isConnected(context)) {
            ToastUtils.showToast("请连接网络后重试");
            // With no network the callback gets an error and its finish, the string callback
            // failure -2, and the toast appears.
            if (callback != null) {
                callback.onError(new IOException("the network is shut"), false);
                callback.onFinished();
            }
            if (stringCallback != null) {
                stringCallback.failure(-2, "the network is shut");
            }
            return;
        }
        RequestParams params = new RequestParams(url);
        // Every header in the map is sent.
        if (headers != null && headers.size() > 0)
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                params.setHeader(entry.getKey(), entry.getValue());
            }
        // The body is set only when ViewUtils.isEmpty rejects content; otherwise the POST is sent
        // without body content.
        if (!ViewUtils.isEmpty(content)) {
            params.setBodyContent(content);
        }
        final org.xutils.common.Callback.CommonCallback<T> finalCallback;
        // As with images, callback takes precedence. stringCallback is wrapped only when callback
        // is null, and with neither xUtils gets null.
        if (callback != null) {
            finalCallback = callback;
        } else if (stringCallback != null) {
            // The adapter is a CommonCallback<String> cast unchecked to CommonCallback<T>. It
            // repeats the reply rules of XUtilsStringCallback.onSuccess, onError and onCancelled
            // but calls stringCallback.success and failure directly. Those three methods of the
            // string callback are therefore not called on this path.
            finalCallback = (org.xutils.common.Callback.CommonCallback<T>) new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        if (ViewUtils.isEmpty(result)) {
                            stringCallback.failure(-1, "网络不稳定，请稍后再试");
                            return;
                        }
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 0) {
                            stringCallback.success(result);
                        } else if (object.optInt("code") == 300) {
                            stringCallback.failure(300, object.optString("message"));
                            ToastUtils.showToast(object.optString("message"));
                        } else {
                            stringCallback.failure(object.optInt("code"), object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stringCallback.failure(-1, "网络不稳定，请稍后再试");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    stringCallback.failure(-1, throwable.getMessage());
                    ToastUtils.showToast("网络不稳定，请稍后再试");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                    stringCallback.failure(-3, "users canceled");
                }

                // No finish signal is passed on to the string callback.
                @Override
                public void onFinished() {

                }

            };
        } else {
            finalCallback = null;
        }
        x.http().post(params, finalCallback);
    }

    public static <T> void httpPost(Context context, String url, Map<String, String> params,
                                    org.xutils.common.Callback.CommonCallback<T> callback) {
        // Form-field variant with null headers.
        httpPost(context, url, null, params, callback);
    }

    /**
     * Takes only a CommonCallback, so when there is no network only that callback hears about it.
     */
    public static <T> void httpPost(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                    org.xutils.common.Callback.CommonCallback<T> callback) {
        if (!NetUtils.isConnected(context)) {
            ToastUtils.showToast("请连接网络后重试");
            if (callback != null) {
                callback.onError(new IOException("the network is shut"), false);
                callback.onFinished();
            }
            return;
        }
        RequestParams reqParams = new RequestParams(url);
        if (headers != null && headers.size() > 0)
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqParams.setHeader(entry.getKey(), entry.getValue());
                // Every header is copied, the same as in the other overload.
            }
        if (params != null && params.size() > 0)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                reqParams.addBodyParameter(entry.getKey(), entry.getValue());
                // Every form field in the map is sent as a body parameter.
            }
        // Either map may be null or empty; the request is still posted.
        x.http().post(reqParams, callback);
    }

    public static <T> void httpGet(String url, org.xutils.common.Callback.CommonCallback<T> callback) {
        // Sends a GET with no body.
        httpGet(url, null, callback);
    }

    /**
     * No connectivity check is made here. When content is non-null, its JSON text is set as the
     * body of the GET.
     */
    public static <T> void httpGet(String url, JSONObject content, org.xutils.common.Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        if (content != null) {
            params.setBodyContent(content.toString());
        }
        x.http().get(params, callback);
    }
}
