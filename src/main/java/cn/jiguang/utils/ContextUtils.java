/*
 * Reads values from the application's manifest meta-data, with AppKey and channel as named
 * wrappers; a missing key, a null context or a failed lookup all give an empty string.
 */
package cn.jiguang.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从应用清单读取极光的配置（application下的meta-data JPUSH_APPKEY、JPUSH_CHANNEL）
 */
public final class ContextUtils {

    public static final String META_APPKEY = "JPUSH_APPKEY";
    public static final String META_CHANNEL = "JPUSH_CHANNEL";

    private ContextUtils() {
    }

    /**
     * AppKey，清单中没有时为空串
     */
    public static String getAppKey(Context context) {
        return getMetaData(context, META_APPKEY);
    }

    /**
     * 渠道，清单中没有时为空串
     */
    public static String getChannel(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    public static String getMetaData(Context context, String name) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(name)) {
                return "";
            }
            Object value = meta.get(name);
            // Numeric meta-data values arrive from the Bundle as numbers, so toString turns them
            // into text; trim drops spaces around the value.
            return value == null ? "" : value.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
