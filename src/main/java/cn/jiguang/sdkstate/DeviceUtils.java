/*
 * Reads two device identifiers and returns an empty string instead of null or an exception.
 * getImei checks READ_PHONE_STATE before asking TelephonyManager. getMac first scans the network
 * interfaces for wlan0 and formats its hardware address, then falls back to the connection info
 * from WifiManager.
 */
package cn.jiguang.sdkstate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备标识：IMEI（需要READ_PHONE_STATE权限，系统不给时为空串）和WLAN的MAC地址
 */
public final class DeviceUtils {

    /** Android 6.0起对应用隐藏真实MAC时返回的值 */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    private DeviceUtils() {
    }

    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Without the permission, the device id is never requested.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // getDeviceId can return null, for example on a device without telephony; that becomes
            // an empty string.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // SecurityException on Android 10+ for ordinary apps
            return "";
        }
    }

    /**
     * wlan0网卡的MAC，取不到时用WifiManager给的值，都没有时为空串
     */
    public static String getMac(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any case, is used; one without a hardware
                // address is skipped, and the scan goes on.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xFF turns a signed byte such as -1 into 255, printed as ff, so
                    // each byte gives two lowercase hex digits.
                    sb.append(String.format(Locale.US, "%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        // Reached when no wlan0 address was found or the scan threw; the context is needed only
        // for this fallback, so a null context still allows the interface scan.
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // The placeholder value counts as no MAC, so callers get an empty string instead of a
            // value that many devices share.
            if (mac == null || HIDDEN_MAC.equals(mac)) {
                return "";
            }
            return mac;
        } catch (Exception e) {
            return "";
        }
    }
}
