/*
 * Sends one HTTP request through a static xUtils HttpUtils client and hands the response bytes to
 * a NetFactoryAccessResult. setRequestObject copies the method and params from a
 * MakeRequestParams, parses the entry page name as an integer code, resolves it to a URL through
 * EntryPageName and sends the request at once. The callback then reports success or failure to the
 * receiver. In debug mode a successful response is replaced by a local JSON asset, named after the
 * EntryPageName field whose value equals the code.
 */
package com.elranor.httputil;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

public class NetProcessFactory {

    public MakeRequestParams makeRequestParams;
    // 外界接收请求结果的方法
    public NetFactoryAccessResult accessResult;
    // 请求地址
    public String requestURL;
    // 请求服务方式
    public int requestMethod;
    // 请求参数实体
    public RequestParams requestParams;
    // 最终返回的数据
    public String dataEntity;

    /**
     * Copied into the static EntryPageName.debug on each URL lookup, so it also switches to the
     * debug page URL, not only to mock data.
     */
    public boolean debug = false;
    private final static String BASE_URL = "http://192.168.21.35:8080/";
    /**
     * Static, so constructing any new factory replaces the client for every instance.
     */
    private static HttpUtils client;

    public NetProcessFactory() {
        client = new HttpUtils();
        //设定请求超时时间
        client.configTimeout(10000);// 超时时间为10秒

    }

    /**
     * 设置请求具体对象
     */
    public void setRequestObject(MakeRequestParams makeRequestParams, NetFactoryAccessResult netFactoryRequestResult) {
        this.makeRequestParams = makeRequestParams;
        this.accessResult = netFactoryRequestResult;
        // The request is sent inside this call; the receiver is read later, when the asynchronous
        // callback fires.
        processData();
    }

    private void processData() {
        // Order matters: the method and params must be copied before sureEntryPageName sends the
        // request with them.
        sureRequestMethod();
        sureRequestParams();
        sureEntryPageName();
    }

    /**
     * 确定入口页
     */
    private void sureEntryPageName() {
        String entryPageName = makeRequestParams.entryPageName;
        // Only the empty string skips sending; a null or non-numeric name reaches getUrl, where
        // Integer.parseInt throws NumberFormatException.
        if (!"".equals(entryPageName)) {
            requestURL = getUrl(entryPageName);

            // Any method other than GET or POST sends nothing, and no callback ever fires.
            switch (requestMethod) {
                case BaseRequestParams.GET:
                    client.send(HttpRequest.HttpMethod.GET, requestURL, requestParams, new MyRequestCallBack());
                    break;

                case BaseRequestParams.POST:
                    client.send(HttpRequest.HttpMethod.POST, requestURL, requestParams, new MyRequestCallBack());
                    break;
                default:
                    break;
            }
        }
    }

    private void sureRequestParams() {
        requestParams = makeRequestParams.requestParams;
    }


    private void sureRequestMethod() {
        this.requestMethod = makeRequestParams.requestMethod;
    }

    private String getUrl(String s) {
        // The entry page name must be a decimal integer such as "10001".
        int parseInt = Integer.parseInt(s);
        if (debug) {
            EntryPageName.debug = true;
        } else {
            EntryPageName.debug = false;
        }
        return EntryPageName.getURL(parseInt);
    }

    public class MyRequestCallBack extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // With no receiver set, the result is dropped silently.
            if (accessResult != null) {
                // In debug mode the server response is ignored and local mock data is returned;
                // missing mock data is reported as a failure.
                if (debug) {
                    byte[] testData = getTestData();
                    if (testData != null)
                        accessResult.accessResultSuccess(testData);
                    else
                        accessResult.accessResultFailed(new HttpException(0, "mock data unavailable"), "mock data unavailable");
                } else
                    accessResult.accessResultSuccess(responseInfo.result.getBytes());

            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {

            if (accessResult != null) {
                accessResult.accessResultFailed(error, msg);
                Log.e("Test", "factory_error:" + error.getExceptionCode() + "?" + error.getMessage());
            }

        }
    }

    /**
     * Both methods run from xUtils callbacks. Success receives either the response string encoded
     * with the platform default charset or the raw bytes of the mock file.
     */
    public interface NetFactoryAccessResult {

        public void accessResultSuccess(byte[] data);

        public void accessResultFailed(HttpException error, String msg);
    }

    /**
     * 调试模式下，按入口页对应的字段名加载本地的模拟数据
     */
    public byte[] getTestData() {

        // An instance is created only because Field.getInt takes a receiver; for static fields its
        // value is ignored.
        EntryPageName entryPageName = new EntryPageName();

        // Includes every declared field; non-int ones such as debug or context make getInt throw
        // IllegalArgumentException, which the catch skips.
        Field[] fields = entryPageName.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {

            try {
                // Example: entry name "10003" equals n3_a, so asset "n3_a.json" is loaded, and
                // code 1 gives "orders.json". A non-numeric name throws NumberFormatException, a
                // subclass of IllegalArgumentException, so it is swallowed and null is returned.
                if (Integer.parseInt(makeRequestParams.entryPageName) == fields[i].getInt(entryPageName)) {
                    return getByteArray(fields[i].getName()+".json");
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {

            }
        }

        return null;
    }

    private byte[] getByteArray(String path) {

        if (!new File(path).exists()) {
            InputStream myInput;
            try {
                myInput = makeRequestParams.activity.getAssets().open(path);

                ByteArrayOutputStream o = new ByteArrayOutputStream();
                // Copies in 4096-byte chunks until read returns -1, so an asset of any size is
                // read whole.
                byte[] temp = new byte[4096];
                int i = 0;
                while ((i = myInput.read(temp)) != -1) {
                    o.write(temp, 0, i);
                }
                myInput.close();
                return o.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public void setNetFactoryAccessResult(NetFactoryAccessResult accessResult) {
        this.accessResult = accessResult;
    }

    /**
     * Static helper outside the request flow; it returns the BitmapUtils so the caller can reuse
     * or configure it.
     */
    public static BitmapUtils loadImageFromNet(final Context context, final View view, final String url) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(view, url);
        return bitmapUtils;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    private void encryptionForRequestParams() {

    }
}
