/*
 * A process-wide map from SDK name to version string, held in a ConcurrentHashMap. getInstance
 * first makes sure the JCORE entry exists. putVersion adds or removes entries, and getString and
 * getVersion read them with a default.
 */
package cn.jiguang.sdkstate;

import cn.jiguang.api.SdkType;
import cn.jiguang.utils.CommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本进程中各极光SDK的版本：每个SDK启动时登记自己的版本（按SdkType的名字），
 * SdkStateReporter把它上报，并与上次上报成功的值比较。
 */
public final class CacheStore {

    private static final CacheStore instance = new CacheStore();
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        init();
        return instance;
    }

    /**
     * 登记JCore自身的版本
     */
    public static void init() {
        // Only the first call stores JCore's version; later calls keep whatever is stored under
        // JCORE, including a value set through putVersion.
        if (!values.containsKey(SdkType.JCORE.name())) {
            values.put(SdkType.JCORE.name(), CommonUtils.getSdkVersion());
        }
    }

    /**
     * SDK登记自己的版本，version为空时取消登记
     */
    public static void putVersion(String sdkName, String version) {
        if (sdkName == null) {
            return;
        }
        // An empty version counts as removal, which keeps empty strings out of the map; the null
        // check is needed because ConcurrentHashMap cannot hold null values.
        if (version == null || version.length() == 0) {
            values.remove(sdkName);
        } else {
            values.put(sdkName, version);
        }
    }

    public static String getString(String key, String defValue) {
        // ConcurrentHashMap.get throws on a null key, so a null key returns the default instead.
        if (key == null) {
            return defValue;
        }
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    /**
     * 某SDK登记的版本，未登记时返回defValue
     */
    public static String getVersion(String sdkName, String defValue) {
        return getString(sdkName, defValue);
    }
}
