/*
 * Reports which companion SDKs are bundled and what value each last cached, and sends one binary
 * state packet per SDK whose cached value has changed since it was last acknowledged. A lazily
 * created singleton probes at construction for four SDK classes and keeps the results as flags.
 * reportAllSdks compares each SDK's CacheStore value with the copy saved in MultiSpHelper, and
 * sends a packet through ReportQueue for each one that differs, remembering the packet uuid. The
 * success, finish and cancel callbacks remove that uuid from the map. Success also saves the
 * cached value so it is not sent again, and each callback may stop the queue when nothing further
 * is expected.
 */
package cn.jiguang.sdkstate;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.data.DataStore;
import cn.jiguang.core.report.ReportQueue;
import cn.jiguang.logging.Log2;

import java.util.HashMap;
import java.util.Map;

public final class SdkStateReporter {
    /**
     * Filled in slot order by the static initializer. Every log message, prefix and probed class
     * name is looked up here by index.
     */
    private static final String[] stringTable;
    /**
     * Created at class initialization, so getInstance can always synchronize on it.
     */
    private static Object lock;
    private static SdkStateReporter instance;
    private boolean jpushEnabled = false;
    private boolean jmessageEnabled = false;
    private boolean janalyticsEnabled = false;
    private boolean jshareEnabled = false;
    /**
     * Maps the uuid of each packet sent to the SDK name it reported, so the asynchronous callbacks
     * know which cached value to save; a repeated uuid replaces the earlier entry.
     */
    private Map<Long, String> pendingSdkNames = new HashMap<>();

    /**
     * Each probe runs once, so the four flags stay fixed for the life of the singleton.
     */
    private SdkStateReporter() {
        this.jpushEnabled = isJPushPresent();
        this.jmessageEnabled = isJMessagePresent();
        this.janalyticsEnabled = isJAnalyticsPresent();
        this.jshareEnabled = isJSharePresent();
    }

    /**
     * Creation is guarded by lock so concurrent first calls build only one instance; the read
     * after the block sees the instance assigned inside it.
     */
    public static SdkStateReporter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SdkStateReporter();
            }
        }
        return instance;
    }

    /**
     * Returns the CacheStore value only when it is non-empty and differs from the value saved
     * under the prefixed key in MultiSpHelper. Otherwise it logs and returns "". Because
     * onReportSucceeded saves the value under that same key, an acknowledged value resolves to ""
     * until the cache holds something new.
     */
    private static String resolveCachedValue(Context context, String sdkName) {
        CacheStore.getInstance();
        String cached = CacheStore.getString(sdkName, "");
        String multi = MultiSpHelper.getString(context, stringTable[3] + sdkName, "");
        if (!TextUtils.isEmpty(cached) && !cached.equals(multi)) {
            return cached;
        }
        Log2.debug(stringTable[5], stringTable[21] + sdkName + stringTable[20] +
                (TextUtils.isEmpty(cached) ? stringTable[22] : cached));
        return "";
    }

    /**
     * Sends one state packet and records its uuid in pendingSdkNames. Entries are removed only by
     * the report callbacks.
     */
    private void reportState(short state, String pkgStr, String sdkName) {
        Log2.info(stringTable[5], stringTable[18] + sdkName + stringTable[19] + state + stringTable[17] + pkgStr);
        long time = DataStore.getTime();
        int seq = DataStore.getSequence();
        long uuid = DataStore.getUuid();
        // The header fields written below take 2+1+1+8+4+8+1+1 = 26 bytes, followed by the
        // length-prefixed package bytes.
        OutputDataUtil out = new OutputDataUtil(20480);
        // length placeholder, patched once the packet is complete
        out.writeU16(0);
        out.writeU8(0);
        out.writeU8(26);
        out.writeU64(uuid);
        out.writeU32(seq);
        out.writeU64(time);
        // Written as one byte; the callers only pass the codes 1, 2, 4 and 5.
        out.writeU8(state);
        out.writeU8(1);
        // getBytes() uses the platform default charset.
        out.writeByteArrayincludeLength(pkgStr.getBytes());
        // Backfills the total written length into the two-byte slot at offset 0 now that the size
        // is known.
        out.writeU16At(out.current(), 0);
        byte[] data = out.toByteArray();
        ReportQueue.getInstance();
        ReportQueue.send(data, SdkType.JCORE.name(), 0);
        // Recorded after send; a callback for this uuid can only be matched if this entry has been
        // stored by then.
        pendingSdkNames.put(uuid, sdkName);
    }

    /**
     * Reports true unless DataStore marks the SDK as disabled; the presence flags play no part.
     */
    public static boolean isEnabled() {
        return !DataStore.isDisabled();
    }

    /**
     * Only a missing class gives false; any other error from Class.forName propagates to the
     * constructor. The three probes below follow the same pattern with their own class names and
     * messages.
     */
    private static boolean isJPushPresent() {
        boolean found;
        try {
            Class.forName(stringTable[27]);
            found = true;
        } catch (ClassNotFoundException e) {
            Log2.debug(stringTable[5], stringTable[28] + e.getMessage());
            found = false;
        }
        Log2.debug(stringTable[5], stringTable[28] + found);
        return found;
    }

    private static boolean isJMessagePresent() {
        boolean found;
        try {
            Class.forName(stringTable[24]);
            found = true;
        } catch (ClassNotFoundException e) {
            Log2.debug(stringTable[5], stringTable[23] + e.getMessage());
            found = false;
        }
        Log2.debug(stringTable[5], stringTable[23] + found);
        return found;
    }

    private static boolean isJAnalyticsPresent() {
        boolean found;
        try {
            Class.forName(stringTable[12]);
            found = true;
        } catch (ClassNotFoundException e) {
            Log2.debug(stringTable[5], stringTable[11] + e.getMessage());
            found = false;
        }
        Log2.debug(stringTable[5], stringTable[11] + found);
        return found;
    }

    private static boolean isJSharePresent() {
        boolean found;
        try {
            Class.forName(stringTable[25]);
            found = true;
        } catch (ClassNotFoundException e) {
            Log2.debug(stringTable[5], stringTable[26] + e.getMessage());
            found = false;
        }
        Log2.debug(stringTable[5], stringTable[26] + found);
        return found;
    }

    /**
     * All four values are resolved before any packet is sent, so an acknowledgement that arrives
     * mid-call cannot change which SDKs go out. The presence flags are not consulted here; only a
     * changed cached value triggers a send.
     */
    public final void reportAllSdks(Context context) {
        if (context == null) {
            Log2.warn(stringTable[5], stringTable[6]);
            return;
        }
        String jpushPkg = resolveCachedValue(context, SdkType.JPUSH.name());
        String jmessagePkg = resolveCachedValue(context, SdkType.JMESSAGE.name());
        String janalyticsPkg = resolveCachedValue(context, SdkType.JANALYTICS.name());
        String jsharePkg = resolveCachedValue(context, SdkType.JSHARE.name());
        // Each SDK has its own state code (1, 2, 4, 5), written as the state byte of its packet.
        if (!TextUtils.isEmpty(jpushPkg)) {
            reportState((short) 1, jpushPkg, SdkType.JPUSH.name());
        }
        if (!TextUtils.isEmpty(jmessagePkg)) {
            reportState((short) 2, jmessagePkg, SdkType.JMESSAGE.name());
        }
        if (!TextUtils.isEmpty(janalyticsPkg)) {
            reportState((short) 4, janalyticsPkg, SdkType.JANALYTICS.name());
        }
        if (!TextUtils.isEmpty(jsharePkg)) {
            reportState((short) 5, jsharePkg, SdkType.JSHARE.name());
        }
    }

    /**
     * Called when a packet is acknowledged; the uuid ties it back to the SDK named in reportState.
     */
    public final void onReportSucceeded(Context context, long uuid) {
        String sdkName = pendingSdkNames.remove(uuid);
        if (!TextUtils.isEmpty(sdkName)) {
            Log2.info(stringTable[5], stringTable[1] + uuid + stringTable[4] + sdkName);
            CacheStore.getInstance();
            String cached = CacheStore.getString(sdkName, "");
            if (!TextUtils.isEmpty(cached)) {
                // Saving the value makes resolveCachedValue return "" for this SDK until the cache
                // changes, which stops duplicate reports.
                MultiSpHelper.commitString(context, stringTable[3] + sdkName, cached);
            } else {
                Log2.info(stringTable[5], stringTable[0] + sdkName);
            }
        } else {
            Log2.info(stringTable[5], stringTable[2] + uuid);
        }
        // After saving, re-evaluates whether anything still needs reporting. With a null context
        // and neither JMessage nor JPush present, shouldReport returns false and the queue stops.
        if (!shouldReport(context)) {
            ReportQueue.getInstance().stop();
        }
    }

    /**
     * Unlike success, nothing is saved here, so the same value resolves as changed and is sent
     * again on the next reportAllSdks.
     */
    public final void onReportFinished(Context context, long uuid, int errorCode) {
        String sdkName = pendingSdkNames.remove(uuid);
        if (!TextUtils.isEmpty(sdkName)) {
            Log2.info(stringTable[5], stringTable[15] + uuid + stringTable[4] + sdkName + stringTable[16] + errorCode);
            CacheStore.getInstance();
            if (TextUtils.isEmpty(CacheStore.getString(sdkName, ""))) {
                Log2.info(stringTable[5], stringTable[13] + sdkName);
            }
        } else {
            Log2.info(stringTable[5], stringTable[14] + uuid);
        }
        Map<Long, String> pending = pendingSdkNames;
        // The queue stops only when no packets are outstanding and neither JMessage nor JPush is
        // present, since those two always keep reporting alive.
        if ((pending == null || pending.isEmpty()) && !jmessageEnabled && !jpushEnabled) {
            ReportQueue.getInstance().stop();
        }
    }

    public final String getStatus() {
        // Returns one of two fixed strings, chosen only by whether the JMessage class was found.
        return jmessageEnabled ? stringTable[9] : stringTable[8];
    }

    /**
     * Drops the pending entry without saving anything, then applies the same stop rule as
     * onReportFinished.
     */
    public final void onReportCancelled(Context context, long uuid) {
        Log2.info(stringTable[5], stringTable[7] + uuid);
        pendingSdkNames.remove(uuid);
        Map<Long, String> pending = pendingSdkNames;
        if ((pending == null || pending.isEmpty()) && !jmessageEnabled && !jpushEnabled) {
            ReportQueue.getInstance().stop();
        }
    }

    /**
     * JMessage or JPush presence alone is enough; otherwise an SDK counts only if it is present
     * and has a changed cached value.
     */
    public final boolean shouldReport(Context context) {
        if (jmessageEnabled || jpushEnabled) {
            return true;
        }
        if (context == null) {
            Log2.error(stringTable[5], stringTable[10]);
            return false;
        }
        // For example, when JAnalytics is present and its cached value differs from the saved one,
        // the result is true.
        if (janalyticsEnabled && !TextUtils.isEmpty(resolveCachedValue(context, SdkType.JANALYTICS.name()))) {
            return true;
        }
        if (jshareEnabled && !TextUtils.isEmpty(resolveCachedValue(context, SdkType.JSHARE.name()))) {
            return true;
        }
        if (jpushEnabled && !TextUtils.isEmpty(resolveCachedValue(context, SdkType.JPUSH.name()))) {
            return true;
        }
        return jmessageEnabled && !TextUtils.isEmpty(resolveCachedValue(context, SdkType.JMESSAGE.name()));
    }

    /**
     * Builds a bit mask: 1 for JPush, 4 for JAnalytics, 8 for JShare; JMessage adds no bit. With
     * JPush and JShare present the result is 1|8 = 9.
     */
    public final short getStateFlags() {
        short flags = 0;
        if (jpushEnabled) {
            flags = (short) (0 | 1);
        }
        if (janalyticsEnabled) {
            flags |= 4;
        }
        if (jshareEnabled) {
            flags |= 8;
        }
        return flags;
    }

    /**
     * Uses the same bits as getStateFlags, plus 64 when JMessage is present, DataStore's state
     * code is negative and DataStore is not disabled. With all four present, state code -1 and not
     * disabled, the result is 1|64|4|8 = 77.
     */
    public final short getExtendedStateFlags() {
        short flags = 0;
        if (jpushEnabled) {
            flags = (short) (0 | 1);
        }
        if (jmessageEnabled) {
            if (DataStore.getStateCode() < 0 && !DataStore.isDisabled()) {
                flags = (short) (flags | 64);
            }
            flags = (short) (flags | 0);
        }
        if (janalyticsEnabled) {
            flags |= 4;
        }
        if (jshareEnabled) {
            flags |= 8;
        }
        return flags;
    }

    public final boolean isJMessageEnabled() {
        return jmessageEnabled;
    }

    public final boolean isJPushEnabled() {
        return jpushEnabled;
    }

    /**
     * Matches the condition shouldReport and the stop checks use to keep the queue running.
     */
    public final boolean isAnyEnabled() {
        return jmessageEnabled || jpushEnabled;
    }

    static {
        // Fills all 29 slots in order: the initial state -1 falls to the default branch, which
        // writes slot 0. Each later state writes the current slot and moves to the next one, until
        // state 27 writes slot 28 and leaves the loop.
        String[] table = new String[29];
        int state = -1;
        int slot = 0;

        String str = "";
        decode:
        while (true) {
            char[] chars = str.toCharArray();
            int len = chars.length;
            int pos = 0;

            // XOR each character with a five-value key cycle
            while (pos < len) {
                int key;
                // The key cycles through five values by position. For example, the character at
                // index 7 has 7 % 5 = 2 and is XORed with 110.
                switch (pos % 5) {
                    case 0:
                        key = 80;
                        break;
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 113;
                        break;
                    default:
                        key = 67;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            }

            // Interning gives equal decoded strings a single shared instance.
            str = new String(chars).intern();
            switch (state) {
                case 0:
                    table[slot] = str;
                    str = "";
                    state = 1;
                    slot = 2;
                    continue;
                case 1:
                    table[slot] = str;
                    str = "";
                    state = 2;
                    slot = 3;
                    continue;
                case 2:
                    table[slot] = str;
                    str = "";
                    state = 3;
                    slot = 4;
                    continue;
                case 3:
                    table[slot] = str;
                    str = "";
                    state = 4;
                    slot = 5;
                    continue;
                case 4:
                    table[slot] = str;
                    str = "";
                    state = 5;
                    slot = 6;
                    continue;
                case 5:
                    table[slot] = str;
                    str = "";
                    state = 6;
                    slot = 7;
                    continue;
                case 6:
                    table[slot] = str;
                    str = "";
                    state = 7;
                    slot = 8;
                    continue;
                case 7:
                    table[slot] = str;
                    str = "";
                    state = 8;
                    slot = 9;
                    continue;
                case 8:
                    table[slot] = str;
                    str = "";
                    state = 9;
                    slot = 10;
                    continue;
                case 9:
                    table[slot] = str;
                    str = "";
                    state = 10;
                    slot = 11;
                    continue;
                case 10:
                    table[slot] = str;
                    str = "";
                    state = 11;
                    slot = 12;
                    continue;
                case 11:
                    table[slot] = str;
                    str = "";
                    state = 12;
                    slot = 13;
                    continue;
                case 12:
                    table[slot] = str;
                    str = "";
                    state = 13;
                    slot = 14;
                    continue;
                case 13:
                    table[slot] = str;
                    str = "";
                    state = 14;
                    slot = 15;
                    continue;
                case 14:
                    table[slot] = str;
                    str = "";
                    state = 15;
                    slot = 16;
                    continue;
                case 15:
                    table[slot] = str;
                    str = "";
                    state = 16;
                    slot = 17;
                    continue;
                case 16:
                    table[slot] = str;
                    str = "";
                    state = 17;
                    slot = 18;
                    continue;
                case 17:
                    table[slot] = str;
                    str = "";
                    state = 18;
                    slot = 19;
                    continue;
                case 18:
                    table[slot] = str;
                    str = "";
                    state = 19;
                    slot = 20;
                    continue;
                case 19:
                    table[slot] = str;
                    str = "";
                    state = 20;
                    slot = 21;
                    continue;
                case 20:
                    table[slot] = str;
                    str = "";
                    state = 21;
                    slot = 22;
                    continue;
                case 21:
                    table[slot] = str;
                    str = "";
                    state = 22;
                    slot = 23;
                    continue;
                case 22:
                    table[slot] = str;
                    str = "";
                    state = 23;
                    slot = 24;
                    continue;
                case 23:
                    table[slot] = str;
                    str = "";
                    state = 24;
                    slot = 25;
                    continue;
                case 24:
                    table[slot] = str;
                    str = "";
                    state = 25;
                    slot = 26;
                    continue;
                case 25:
                    table[slot] = str;
                    str = "";
                    state = 26;
                    slot = 27;
                    continue;
                case 26:
                    table[slot] = str;
                    str = "";
                    state = 27;
                    slot = 28;
                    continue;
                case 27:
                    table[slot] = str;
                    // Leaving the loop here is the only exit, so every slot from 0 to 28 is set
                    // before the table is published.
                    break decode;
                default:
                    table[slot] = str;
                    str = "";
                    state = 0;
                    slot = 1;
                    continue;
            }
        }
        // Both statics are assigned only after decoding finishes, so no method can observe a
        // partly filled table or a null lock.
        stringTable = table;
        lock = new Object();
    }
}
