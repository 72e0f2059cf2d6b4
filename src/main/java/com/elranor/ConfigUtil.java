/*
 * Sets up application-wide state in static fields: the Application, the network and file caches, a
 * connectivity receiver and the CodeTypeHandler. The constructor then posts the entry request. On
 * success it caches the raw JSON through SPUtils, parses it into EntryPageName.globalRequestBean,
 * sets fetchState to 1, notifies the FirstRequest listener and sends a broadcast. On failure it
 * sets fetchState to 2 and notifies the listener. Because the request starts inside the
 * constructor, a listener set afterwards is only called if it is in place before the response
 * arrives.
 */
package com.elranor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import com.elranor.cache.FileCacheFactory;
import com.elranor.cache.NetScanner;
import com.elranor.exception.BaseProcessCodeType;
import com.elranor.exception.CodeTypeHandler;
import com.elranor.httputil.EntryPageName;
import com.elranor.httputil.NetConnectionChangeReceiver;
import com.elranor.requestbean.GlobalRequestBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.SPUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.SecureRandom;

/**
 * 配置基本http请求、缓存、异常处理
 */
public class ConfigUtil {
    /**
     * Set by the constructor; static methods such as initAESSecretkey read it, so they need a
     * ConfigUtil to have been built first.
     */
    public static Application context;
    public static String aesSecretKey;

    public static ConfigUtil configUtil;
    public static FileCacheFactory fileCacheFactory;
    public static NetScanner netScanner;
    public static CodeTypeHandler codeTypeHandler;
    public FirstRequest firstRequest;
    public static Class<? extends com.elranor.exception.BaseProcessCodeType> processCodeTypeClass;
    /**
     * Stays -1 until the entry request finishes, then becomes 1 on success or 2 on failure.
     */
    public static int fetchState = -1;//请求入口url的状态


    public
    ConfigUtil(Application context) {
        // The latest instance becomes the shared one; each construction also registers another
        // receiver and sends another entry request.
        configUtil = this;
        //Application的初始化
        ConfigUtil.context = context;
        //网络缓存的初始化
        ConfigUtil.netScanner = new NetScanner(context);
        //本地文件缓存操作类初始化
        ConfigUtil.fileCacheFactory = new FileCacheFactory(context);
        //注册网络状态的监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the Application context, so it is tied to the process
        // rather than to any activity.
        context.registerReceiver(new NetConnectionChangeReceiver(), intentFilter);
        //异常处理
        instanceExceptionHandler();
        fetchBaseUrlFromServer();
    }


    /**
     * 从服务器获取入口url
     */
    public void fetchBaseUrlFromServer() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("nns_tag", "android_phone");
        // The version code is sent as a decimal string, e.g. 12 becomes "12".
        params.addBodyParameter("version", AppUtils.getVersionCode(context) + "");
        // The system property meimei.api.url overrides the endpoint; without it the built-in
        // default is used.
        httpUtils.send(HttpRequest.HttpMethod.POST, System.getProperty("meimei.api.url", "http://api.example/"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // fetchState is set before the listener runs, so a listener reading it sees 1.
                fetchState = 1;
                // The raw JSON is cached before parsing, so it is stored even if Gson throws on
                // it.
                SPUtils.put(context, GlobalRequestBean.SP_KEY, responseInfo.result);
                Gson gson = new Gson();
                GlobalRequestBean r = gson.fromJson(responseInfo.result, GlobalRequestBean.class);
                Log.e("fetchBaseUrlFromServer", responseInfo.result);
                EntryPageName.globalRequestBean = r;
                if (firstRequest != null) {
                    firstRequest.run(true);
                }
                // Sent after the listener runs, so other components learn that the entry data is
                // ready.
                Intent intent = new Intent();
                intent.setAction("com.selririo.meiqi.BaseRequestSuccess");
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Nothing is cached or broadcast on failure, and EntryPageName.globalRequestBean
                // keeps any earlier value.
                fetchState = 2;
                if (firstRequest != null) {
                    firstRequest.run(false);
                }
            }
        });
    }


    /**
     * Called when the entry request finishes, with true on success and false on failure.
     */
    public interface FirstRequest {
        void run(boolean isSucces);
    }


    public void setFirstRequestListener(FirstRequest firstRequestListener) {
        this.firstRequest = firstRequestListener;
    }

    /**
     * instanceExceptionHandler(异常处理)
     */
    private void instanceExceptionHandler() {
        //CodeType异常统一处理类
        codeTypeHandler = new CodeTypeHandler(context);
    }

    /**
     * Builds 16 characters, each chosen by SecureRandom from 62 alphanumerics, giving 62^16
     * possible keys. It stores the key in the static field and in private preferences and returns
     * it, and each call replaces the previous key.
     */
    public static String initAESSecretkey() {
        StringBuilder sb = new StringBuilder();
        String random_key;
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(rand.nextInt(62)));
        }
        random_key = sb.toString();
        aesSecretKey = random_key;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "AesSecretKey_Folder",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("AesSecretKey", aesSecretKey);
        // commit writes synchronously, so the key is on disk before the method returns.
        editor.commit();
        return random_key;
    }


    public static void registerProcessCodeType(Class<? extends BaseProcessCodeType> clazz) {
        // Only one class is kept, so a later registration replaces an earlier one.
        processCodeTypeClass = clazz;
    }
}
