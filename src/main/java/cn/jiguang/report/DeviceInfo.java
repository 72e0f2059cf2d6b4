/*
 * Collects device identifiers, SDK version text and a combined device description line, and caches
 * them in one shared instance. The first call to init with a non-null Context runs
 * collectDeviceInfo, and the getters then return the cached values, which stay null until a
 * collection has run. Collection also passes model and ROM space values to DataStore. Log text, a
 * settings key, a serial value to reject and the field separator come from a string table that the
 * static block fills when the class loads.
 */
package cn.jiguang.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.data.DataStore;
import cn.jiguang.sdkstate.CacheStore;
import cn.jiguang.sdkstate.DeviceUtils;
import cn.jiguang.logging.Log2;
import cn.jiguang.utils.CommonUtils;
import cn.jiguang.utils.StringUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备信息工具类
 */

public final class DeviceInfo {
    /**
     * Passed back into CommonUtils.getDeviceId on each collection, so that call receives the
     * previously collected value.
     */
    private String deviceId;

    private String androidId;

    private String imei;

    private String sdkInfo;

    private String mac;

    private String deviceInfo;

    /**
     * Set only after a collection that had a non-null Context; transient leaves it out of Java
     * serialization.
     */
    private transient AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * collectDeviceInfo reads entries 0 to 4: log text, the secure settings key, a serial value to
     * reject, and the separator used in the device line.
     */
    private static final String[] strings;
    private static DeviceInfo instance;

    private DeviceInfo() {

    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public final String getImei() {
        return imei;
    }

    /**
     * A null context leaves the flag unset, so a later call with a valid context still collects;
     * once set, further calls do nothing.
     */
    public final void init(Context context) {
        if (!initialized.get()) {
            if (context != null) {
                collectDeviceInfo(context);
                initialized.set(true);
            }
        }
    }

    /**
     * 获取SDK信息
     */
    public final String getSdkInfo() {
        return sdkInfo;
    }

    /**
     * 收集部分设备信息
     */
    public final void collectDeviceInfo(Context context) {

        if (context == null) {
            Log2.info(strings[3], strings[0]);
            return;
        }

        this.deviceId = CommonUtils.getDeviceId(context, this.deviceId);
        try {
            // Any exception from the settings read is dropped, and the empty-string default below
            // takes over.
            this.androidId = Settings.Secure.getString(context.getContentResolver(),
                    strings[2]);
        } catch (Exception e) {
        }
        // After collection androidId is never null; a missing or empty value becomes "".
        if (TextUtils.isEmpty(this.androidId)) {
            this.androidId = "";
        }
        this.imei = DeviceUtils.getImei(context);
        this.mac = DeviceUtils.getMac(context);

        // Each getVersion call falls back to " ", and the push, analytics and share results are
        // joined in that order with nothing between them.
        CacheStore.init();
        String sb = CacheStore.getVersion(SdkType.JPUSH.name(), " ") + "";
        sb = sb + CacheStore.getVersion(SdkType.JANALYTICS.name(), " ") + "";
        sb = sb + CacheStore.getVersion(SdkType.JSHARE.name(), " ");
        this.sdkInfo = CommonUtils.buildSdkInfo(context, sb.toString());
        String brand = CommonUtils.getBrand(context);
        String model = CommonUtils.getModel(context);
        String romFreeSpace = CommonUtils.getRomFreeSpace(context, " ");
        String romTotalSpace = CommonUtils.getRomTotalSpace(context, " ");
        String serialNumber = Build.SERIAL;
        // Each blank part becomes a single space, so every field in the joined line stays
        // non-empty and keeps its position.
        if (StringUtils2.isEmpty(brand)) {
            brand = " ";
        }
        if (StringUtils2.isEmpty(model)) {
            model = " ";
        }
        if (StringUtils2.isEmpty(romFreeSpace)) {
            romFreeSpace = " ";
        }
        if (StringUtils2.isEmpty(romTotalSpace)) {
            romTotalSpace = " ";
        }
        // The serial is also blanked when it equals strings[1], ignoring case.
        if (StringUtils2.isEmpty(serialNumber)
                || strings[1]
                        .equalsIgnoreCase(serialNumber)) {
            serialNumber = " ";
        }
        // DataStore receives the values after blanks have been replaced by spaces.
        DataStore.setRomTotalSpace(romTotalSpace);
        DataStore.setModel(model);
        DataStore.setRomFreeSpace(romFreeSpace);
        // Field order is prefix, brand, total space, model, free space, serial, with strings[4]
        // between each pair, giving five separators.
        this.deviceInfo = CommonUtils.deviceInfoPrefix + strings[4] + brand
                + strings[4] + romTotalSpace + strings[4]
                + model + strings[4] + romFreeSpace + strings[4] + serialNumber;
    }

    /**
     * 获取Device信息
     */
    public final String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取MAC信息
     */
    public final String getMac() {
        return mac;
    }

    static {
        // Runs decode once per entry at class load; the position of each entry must match the
        // indexes used in collectDeviceInfo.
        strings = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Strings are stored XOR-encoded with a rolling five-value key.
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by i % 5, so positions 0, 5 and 10 share one key;
        // intern returns the pooled copy of the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
