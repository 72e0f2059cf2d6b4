/*
 * Process-wide static state for the core. init fills in the context, package name, app key,
 * channel, saved uid and last report time, and the getters then read those volatile fields from
 * any thread. The uid and report time persist through MultiSpHelper as decimal strings and are
 * reloaded by init; storage space and model are kept only in memory. isReportEnabled combines
 * readiness, registration and the disabled flag, and the sequence and request id come from atomic
 * counters.
 */
package cn.jiguang.core.data;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.utils.ContextUtils;
import cn.jiguang.utils.StringUtils2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * JCore的运行状态：应用的AppKey、渠道、包名，注册得到的uid和注册状态，设备的存储和型号，
 * 数据包的序号和请求id。init在SDK启动时读入AppKey（清单meta-data JPUSH_APPKEY）和上次注册的uid。
 */
public final class DataStore {

    private static final String KEY_UID = "jcore_uid";
    private static final String KEY_REPORT_TIME = "jcore_report_time";

    private static volatile Context appContext;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile String packageName;
    private static volatile long uid = 0L;
    /** 注册状态：小于0未注册，0已注册 */
    private static volatile int stateCode = -1;
    private static volatile boolean disabled = false;
    private static volatile long reportTime = 0L;

    private static volatile String romTotalSpace;
    private static volatile String romFreeSpace;
    private static volatile String model;

    private static final AtomicInteger sequence = new AtomicInteger(0);
    /**
     * Seeded with the current time in milliseconds instead of zero, then incremented by getUuid.
     */
    private static final AtomicLong requestId = new AtomicLong(System.currentTimeMillis());

    private DataStore() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
        appKey = ContextUtils.getAppKey(context);
        channel = ContextUtils.getChannel(context);
        try {
            // A saved value that is not a number resets uid to 0, so a damaged entry reads as
            // unregistered.
            uid = Long.parseLong(MultiSpHelper.getString(context, KEY_UID, "0"));
        } catch (NumberFormatException e) {
            uid = 0L;
        }
        // The state follows the loaded uid: any positive uid counts as registered (0), anything
        // else as -1.
        stateCode = uid > 0 ? 0 : -1;
        try {
            reportTime = Long.parseLong(MultiSpHelper.getString(context, KEY_REPORT_TIME, "0"));
        } catch (NumberFormatException e) {
            reportTime = 0L;
        }
    }

    /**
     * SDK已初始化且有AppKey
     */
    public static boolean isReady() {
        return appContext != null && !StringUtils2.isEmpty(appKey);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static long getUid() {
        return uid;
    }

    /**
     * 注册成功：保存uid，注册状态置为0
     */
    public static void setUid(Context context, long newUid) {
        uid = newUid;
        // Storing 0 or a negative uid sets the state back to -1, so isRegistered turns false; the
        // value is still persisted.
        stateCode = newUid > 0 ? 0 : -1;
        MultiSpHelper.commitString(context, KEY_UID, String.valueOf(newUid));
    }

    public static boolean isRegistered() {
        // Both conditions must hold, so state 0 with uid 0 is not registered.
        return uid > 0 && stateCode == 0;
    }

    public static int getStateCode() {
        return stateCode;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean stop) {
        disabled = stop;
    }

    /**
     * 统计可以上报：已注册且未停用
     */
    public static boolean isReportEnabled() {
        // Each part is read separately from volatile fields, so the result reflects values that
        // may change between the reads.
        return isReady() && isRegistered() && !disabled;
    }

    /**
     * 上次上报统计的时间，还未上报过时为当前时间
     */
    public static long getReportTime() {
        // A stored 0 means no report has been made; returning the current time means a caller
        // measuring time since the last report gets about zero, not the whole epoch.
        return reportTime > 0 ? reportTime : System.currentTimeMillis();
    }

    public static void setReportTime(Context context, long time) {
        reportTime = time;
        MultiSpHelper.commitString(context, KEY_REPORT_TIME, String.valueOf(time));
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * 数据包序号，每次取值加一
     */
    public static int getSequence() {
        // incrementAndGet makes the first value 1 and keeps values unique across threads; after
        // Integer.MAX_VALUE it wraps to negative.
        return sequence.incrementAndGet();
    }

    /**
     * 新的请求id（每个数据包一个，回应按它对应）
     */
    public static long getUuid() {
        return requestId.incrementAndGet();
    }

    public static String getRomTotalSpace() {
        return romTotalSpace;
    }

    public static void setRomTotalSpace(String value) {
        romTotalSpace = value;
    }

    public static String getRomFreeSpace() {
        return romFreeSpace;
    }

    public static void setRomFreeSpace(String value) {
        romFreeSpace = value;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String value) {
        model = value;
    }
}
