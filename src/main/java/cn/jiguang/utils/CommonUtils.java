/*
 * Static helpers for device and app facts: a device id worked out once and kept both in a static
 * field and through MultiSpHelper, package name, brand and model, free and total bytes of the data
 * partition, an app-and-SDK version string, and an MD5 hex digest. Apart from the device id, each
 * call reads the system anew.
 */
package cn.jiguang.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import cn.jiguang.api.MultiSpHelper;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * JCore的设备与应用信息：设备id（第一次生成后保存）、包名、品牌型号、存储空间、SDK版本，以及md5
 */
public final class CommonUtils {

    /** JCore（这些SDK部件）的版本 */
    public static final String SDK_VERSION = "1.1.7";

    /** 设备信息串的开头：系统版本和API级别 */
    public static final String deviceInfoPrefix = Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;

    private static final String KEY_DEVICE_ID = "jcore_device_id";
    /** 模拟器和部分机型共用的ANDROID_ID，不能区分设备 */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * In-memory copy of the id; once set, getDeviceId returns it without using the context or
     * storage.
     */
    private static volatile String deviceId;

    private CommonUtils() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, "");
    }

    /**
     * 设备id：保存过的值，否则用有效的ANDROID_ID，再否则随机生成，生成后保存；取不到时返回defValue
     */
    public static synchronized String getDeviceId(Context context, String defValue) {
        if (!StringUtils2.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context == null) {
            return defValue;
        }
        // Order: saved value, then a usable ANDROID_ID, then a random UUID; whichever is chosen is
        // saved so later starts get the same id.
        String id = MultiSpHelper.getString(context, KEY_DEVICE_ID, null);
        if (StringUtils2.isEmpty(id)) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            // ANDROID_ID is used only when non-empty, at least 8 characters long and not the
            // shared value, compared ignoring case.
            if (!StringUtils2.isEmpty(androidId) && androidId.length() >= 8
                    && !SHARED_ANDROID_ID.equalsIgnoreCase(androidId)) {
                id = androidId;
            } else {
                // randomUUID gives 36 characters with four hyphens; removing them leaves 32 hex
                // digits.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            MultiSpHelper.commitString(context, KEY_DEVICE_ID, id);
        }
        deviceId = id;
        return StringUtils2.isEmpty(id) ? defValue : id;
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * 32位小写十六进制的md5，输入为null时返回null
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xFF makes the byte unsigned before formatting, so -1 prints as ff rather
                // than a sign-extended value; 16 digest bytes give 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SDK信息：应用版本名、版本号、JCore版本和各SDK的版本
     */
    public static String buildSdkInfo(Context context, String sdkVersions) {
        String versionName = "";
        int versionCode = 0;
        try {
            // A null context throws inside the try, so the result then carries an empty name and
            // code 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
        }
        // With versionName X, versionCode 5 and null sdkVersions the result is X,5, then
        // SDK_VERSION, then a trailing comma.
        return versionName + "," + versionCode + "," + SDK_VERSION + "," + (sdkVersions == null ? "" : sdkVersions);
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 内部存储可用字节数，取不到时返回defValue
     */
    public static String getRomFreeSpace(Context context, String defValue) {
        try {
            // Sizes are bytes of the partition holding Environment.getDataDirectory, returned as
            // decimal strings.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getAvailableBytes());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 内部存储总字节数，取不到时返回defValue
     */
    public static String getRomTotalSpace(Context context, String defValue) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getTotalBytes());
        } catch (Exception e) {
            return defValue;
        }
    }
}
