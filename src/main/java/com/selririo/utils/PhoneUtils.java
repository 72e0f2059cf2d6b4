/*
 * Returns a device identifier that stays fixed once found, because the first usable value is
 * cached in preferences and returned on later calls. Sources are tried in order: the telephony
 * device ID, then ANDROID_ID, then a random UUID without dashes.
 */
package com.selririo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class PhoneUtils {

    private static final String SP_DEVICE_ID = "device_uuid";

    private PhoneUtils() {
    }

    /**
     * 设备标识：手机的IMEI；没有权限或取不到时用ANDROID_ID；再取不到时用本机生成并保存的UUID。
     * 同一台设备上每次返回相同的值（服务器用它识别未登录用户的购物袋等）。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // A cached value skips all lookups, so later permission changes or a different device ID
        // do not alter the result.
        String id = (String) SPUtils.get(context, SP_DEVICE_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // getDeviceId can throw without the phone state permission; any runtime failure here is
        // treated as having no value.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        } catch (RuntimeException e) {
            id = null;
        }
        if (isUsable(id)) {
            SPUtils.put(context, SP_DEVICE_ID, id);
            return id;
        }
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            id = null;
        }
        if (isUsable(id)) {
            SPUtils.put(context, SP_DEVICE_ID, id);
            return id;
        }
        // Re-reads the cache before generating, then stores the new 32-character UUID so later
        // calls return it.
        id = (String) SPUtils.get(context, SP_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(context, SP_DEVICE_ID, id);
        }
        return id;
    }

    private static boolean isUsable(String id) {
        // Rejects empty values and values consisting only of the digit 0.
        return !TextUtils.isEmpty(id) && !id.matches("0+");
    }
}
