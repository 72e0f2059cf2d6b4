/*
 * Turns banner and picture clicks into screen launches and reports device details to the server. A
 * banner bean is first converted to a fastjson JSONObject and read by key, so any field the bean
 * lacks reads as "". postDevice fills a DeviceRequestBean from system services. Each probe is
 * guarded, so a missing service or a thrown RuntimeException leaves a zero or "" value instead of
 * failing the report. Every launch goes through start, which adds the new-task flag when the
 * context is not an activity.
 */
package com.selririo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.MyReceiver;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.classify.ActivityPhotoView;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.network.filter.DeviceRequestFilter;
import com.selririo.network.requestbean.DeviceRequestBean;
import com.selririo.network.responsebean.BannerResponseBean;

import java.util.ArrayList;

/**
 * 广告/图片的点击跳转，以及上报设备信息
 */
public class DataUtils {

    private DataUtils() {
    }

    /**
     * 广告位（banner）的点击跳转，按广告数据里的字段决定去向：
     * <ul>
     * <li>有goods_id：商品详情（type为1时是快购商品详情）</li>
     * <li>否则有url（或link）：网页</li>
     * <li>否则有cate_id、brand_id或keywords：商品列表</li>
     * </ul>
     * 都没有时不跳转。
     */
    public static void toJump(Context context, BannerResponseBean.AdListBean bean) {
        // A null context or bean is ignored without notice.
        if (context == null || bean == null) {
            return;
        }
        JSONObject ad;
        try {
            // fastjson maps the bean to key/value pairs. If the result is not an object, or the
            // conversion throws, there is no jump.
            Object json = JSON.toJSON(bean);
            if (!(json instanceof JSONObject)) {
                return;
            }
            ad = (JSONObject) json;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        String goodsId = text(ad, "goods_id");
        String url = text(ad, "url");
        // url is used before link, and title before name. An empty value counts as missing, so a
        // key present with "" falls through to the alternate.
        if (TextUtils.isEmpty(url)) {
            url = text(ad, "link");
        }
        String title = text(ad, "title");
        if (TextUtils.isEmpty(title)) {
            title = text(ad, "name");
        }
        String cateId = text(ad, "cate_id");
        String brandId = text(ad, "brand_id");
        String keywords = text(ad, "keywords");

        Intent intent = null;
        // The order of checks is the priority. A goods id beats a url, which beats any list
        // filter, so a banner with goods_id "12" and a url still opens goods detail. A type of "1"
        // picks FastGoodsDetailActivity.
        if (!TextUtils.isEmpty(goodsId)) {
            Class<?> target = "1".equals(text(ad, "type")) ? FastGoodsDetailActivity.class : ProductInfoActivity.class;
            intent = new Intent(context, target)
                    .putExtra("goods_id", goodsId)
                    .putExtra("cate_id", cateId)
                    .putExtra("brand_id", brandId)
                    .putExtra("keywords", keywords);
        } else if (!TextUtils.isEmpty(url)) {
            intent = new Intent(context, WebViewActivity.class)
                    .putExtra("title", title)
                    .putExtra("url", url);
        } else if (!TextUtils.isEmpty(cateId) || !TextUtils.isEmpty(brandId) || !TextUtils.isEmpty(keywords)) {
            intent = new Intent(context, BrandInfoActivity.class)
                    .putExtra("name", title)
                    .putExtra("keywords", keywords)
                    .putExtra("cate_id", cateId)
                    .putExtra("brand_id", brandId)
                    .putExtra("is_hot", text(ad, "is_hot"))
                    .putExtra("is_new", text(ad, "is_new"));
        }
        // With no usable target there is no intent, and nothing happens.
        if (intent != null) {
            start(context, intent);
        }
    }

    /**
     * 大图浏览：从第index张开始看imgs中的图片
     */
    public static void toJump(Context context, int index, ArrayList<String> imgs) {
        // A null context or a null or empty picture list returns without opening the viewer.
        if (context == null || imgs == null || imgs.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ActivityPhotoView.class);
        Bundle bundle = new Bundle();
        // The index travels as text, so 2 becomes "2". Both values ride inside a nested Bundle
        // under the extra "bundle".
        bundle.putString("index", "" + index);
        bundle.putStringArrayList("imgs", imgs);
        intent.putExtra("bundle", bundle);
        start(context, intent);
    }

    /**
     * 上报设备信息（机型、系统、app版本、屏幕、网络、电量等，method "device"）
     */
    public static void postDevice(BaseParentActivity activity) {
        DeviceRequestFilter filter = new DeviceRequestFilter(activity);
        // The bean is filled before sending. The three flags turn off the loading, failure and
        // no-network layouts, so the report shows no UI, and both outcomes are only logged.
        fillDevice(activity, filter.requestBean);
        filter.isNeedLoaddingLayout = false;
        filter.isNeedRequestFailedLayout = false;
        filter.isNeedNoNetLayout = false;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("device", result);
            }

            @Override
            public void onFailed(View errorView, RequestError requestError, int errorType) {
                // A null requestError is logged as "".
                LogUtils.e("device", requestError == null ? "" : requestError.mess);
            }
        });
    }

    private static void fillDevice(Activity activity, DeviceRequestBean bean) {
        Context context = activity.getApplicationContext();
        bean.m = nonNull(Build.MODEL);
        bean.v = nonNull(Build.VERSION.RELEASE);
        bean.av = AppUtils.getVersionName(context);
        bean.bb = nonNull(Build.BRAND);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Resolution as width*height in pixels, for example "1080*1920".
        bean.sr = dm.widthPixels + "*" + dm.heightPixels;
        // The diagonal in inches comes from pixels over dpi on each axis. For example, 1080/400 =
        // 2.7 and 1920/400 = 4.8 give sqrt(7.29 + 23.04) ≈ 5.5. It is skipped when either dpi is
        // zero, so sc keeps its prior value. The US locale makes the decimal mark a dot.
        if (dm.xdpi > 0 && dm.ydpi > 0) {
            double w = dm.widthPixels / dm.xdpi;
            double h = dm.heightPixels / dm.ydpi;
            bean.sc = String.format(java.util.Locale.US, "%.1f", Math.sqrt(w * w + h * h));
        }
        bean.shd = String.valueOf(dm.densityDpi);
        bean.ahd = String.valueOf(dm.density);

        // The operator lookup is wrapped because the service call can throw; c then keeps its
        // prior value.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                bean.c = nonNull(tm.getNetworkOperatorName());
            }
        } catch (RuntimeException ignored) {
        }
        bean.n = networkType(context);
        bean.i = PhoneUtils.getIMEI(context);
        bean.mac = macAddress(context);
        // 1 when the device reports a front camera feature, else 0.
        bean.fc = activity.getPackageManager().hasSystemFeature("android.hardware.camera.front") ? 1 : 0;
        bean.bc = batteryLevel(context);
        bean.client_id = MyReceiver.getResId(context);
    }

    /**
     * 0：无网络 1：WIFI 2：移动网络 3：其它
     */
    private static int networkType(Context context) {
        // A connected type other than Wi-Fi or mobile, such as Ethernet, gives 3; any exception
        // counts as no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            }
            return 3;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @SuppressWarnings("MissingPermission")
    private static String macAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // A missing service or missing connection info gives "".
            return info == null ? "" : nonNull(info.getMacAddress());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static int batteryLevel(Context context) {
        // BATTERY_PROPERTY_CAPACITY is the charge as a percentage; a missing service or a thrown
        // exception gives 0.
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int level = bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // the property reads Integer.MIN_VALUE when the device does not report it
            return level < 0 ? 0 : level;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JSONObject json, String key) {
        // A missing key or null value reads as "". Other values go through String.valueOf, so the
        // number 1 becomes "1".
        Object value = json.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
