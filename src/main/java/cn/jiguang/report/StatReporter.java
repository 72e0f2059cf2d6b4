/*
 * Keeps per-request result statistics in a local database and uploads them as one JSON payload.
 * saveReport builds a row key from the app key, result code, package name and SDK version, then
 * either inserts a new row or adds this call's counts to the existing row. reportStats first
 * uploads the cached rows, if DataStore allows reporting, and then clears the table, so the rows
 * are read before the clear. saveReport and uploadCached lock StatReporter.class, and the static
 * synchronized clearOld takes the same monitor, so saving, uploading and clearing do not
 * interleave within the process.
 */
package cn.jiguang.report;

import android.content.Context;
import android.database.Cursor;

import cn.jiguang.core.data.DataStore;
import cn.jiguang.core.data.DatabaseHelper;
import cn.jiguang.core.data.ReportRecord;
import cn.jiguang.sdkstate.ReportSender;
import cn.jiguang.logging.Log2;
import cn.jiguang.utils.CommonUtils;
import cn.jiguang.utils.ContextUtils;
import cn.jiguang.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatReporter {

    private static final String[] strings;
    /**
     * Writes the same five top-level fields as toBasicJson and adds a nested object holding the
     * ANR, 2s and 3s counters under strings[4]. If a JSONException occurs it is printed, and the
     * partly filled object is still returned.
     */
    private static JSONObject toFullJson(ReportRecord reportRecord) {
        JSONObject reportObject = new JSONObject();

        try {
            reportObject.put(strings[8], reportRecord.getAppKey());
            reportObject.put(strings[3], reportRecord.getPackageName());
            reportObject.put(strings[0], reportRecord.getSdkVersion());
            reportObject.put(strings[2], reportRecord.getResultCode());
            reportObject.put(strings[1], reportRecord.getResultCount());

            JSONObject cntObject = new JSONObject();
            cntObject.put(strings[7], reportRecord.getAnrCount());
            cntObject.put(strings[6], reportRecord.getTime2sCount());
            cntObject.put(strings[5], reportRecord.getTime3sCount());
            reportObject.put(strings[4], cntObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reportObject;
    }

    /**
     * A null context returns before any database access; otherwise the upload always runs before
     * clearOld.
     */
    public static void reportStats(Context context) {
        if (context == null) {
            return;
        }

        uploadCached(context);
        clearOld(context);
    }

    /**
     * retry is added to the stored error count, and duration picks one timing bucket only when
     * retry is 0.
     */
    public static void saveReport(Context context, int resultCode, long duration, int retry) {
        synchronized (StatReporter.class) {
            Log2.debug(strings[16], strings[17]);
            String appKey = ContextUtils.getAppKey(context);
            // A null package name becomes "", so the key and the stored row never contain "null".
            String packageName = (DataStore.getPackageName() == null) ? "" : DataStore.getPackageName();
            // The parts are joined with no delimiter, so appKey "abc", resultCode 200, package "p"
            // and SDK version "s" give the key "abc200ps".
            String api = appKey +
                    "" +
                    resultCode +
                    "" +
                    packageName +
                    "" +
                    CommonUtils.getSdkVersion();

            Log2.verbose(strings[16], strings[9] + api + strings[14] + duration);
            int anr = 0;
            int time2s = 0;
            int time3s = 0;
            int other = 0;
            // duration buckets are only counted when retry is zero
            if (retry == 0) {
                // The buckets do not overlap. Duration 800 sets anr, 2500 and 3000 set time2s, and
                // 3001 sets time3s. Any non-zero retry leaves all three at 0.
                time2s = (duration > 1000 && duration <= 3000) ? 1 : 0;
                time3s = (duration > 3000) ? 1 : 0;
                anr = (duration <= 1000) ? 1 : 0;
            }


            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            if (databaseHelper != null) {
                // If the open fails, the method logs and returns, and this sample is not stored.
                if (!databaseHelper.open(true)) {
                    Log2.error(strings[16], strings[10]);
                    return;
                }

                // The read and write below run under the class lock, so two saves cannot both read
                // the same old counts.
                if (databaseHelper.exists(api)) {
                    Log2.debug(strings[16], strings[11] + api + strings[18]);
                    Cursor cursor = null;
                    try {
                        cursor = databaseHelper.query(api);
                        if (cursor == null) {
                            Log2.warn(strings[16], strings[15]);
                        }
                        ReportRecord record = databaseHelper.readRecord(cursor);
                        if (record != null) {
                            // Each call adds exactly 1 to resultCount and adds retry and the 0/1
                            // bucket flags to the other counters. For example, stored resultCount
                            // 4 and anrCount 2, with retry 0 and duration 500, become 5 and 3.
                            int errorCount = record.getErrorCount() + retry;
                            int resultCount = record.getResultCount() + 1;
                            int anrCount = record.getAnrCount() + anr;
                            int time2sCount = record.getTime2sCount() + time2s;
                            int time3sCount = record.getTime3sCount() + time3s;
                            int otherCount = record.getOtherCount() + other;

                            // The result code is stored as a string, and the key fields are
                            // written again together with the new counters.
                            databaseHelper.update(api, appKey, packageName, CommonUtils.getSdkVersion(), "" + resultCode, errorCount, resultCount, anrCount, time2sCount, time3sCount, otherCount);

                        } else {
                            Log2.warn(strings[16], strings[12]);
                        }
                    } catch (Exception e) {
                    } finally {
                        // The cursor is closed whether or not the update succeeded; exceptions
                        // from the read or update are dropped.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    Log2.debug(strings[16], strings[11] + api + strings[13]);
                    // A new row starts with errorCount equal to retry, resultCount 1, and the
                    // bucket flags as its first counts.
                    databaseHelper.insert(api, appKey, packageName, CommonUtils.getSdkVersion(), "" + resultCode, retry, 1, anr, time2s, time3s, other);
                }

                // Reached after either branch; the early return on a failed open skips it.
                databaseHelper.close();

            }
        }
    }

    /**
     * Writes only the five identifying fields and the result count, without the timing counters.
     */
    private static JSONObject toBasicJson(ReportRecord reportRecord) {
        JSONObject reportObject = new JSONObject();
        try {
            reportObject.put(strings[8], reportRecord.getAppKey());
            reportObject.put(strings[3], reportRecord.getPackageName());
            reportObject.put(strings[0], reportRecord.getSdkVersion());
            reportObject.put(strings[2], reportRecord.getResultCode());
            reportObject.put(strings[1], reportRecord.getResultCount());

        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }

        return reportObject;
    }

    /**
     * Builds the root object from the uid, a constant value, the formatted report time, two row
     * counts, and the basic and full record arrays, then hands it to ReportSender. Nothing is sent
     * when reporting is disabled, when the open fails, or when an exception is thrown before the
     * send.
     */
    private static void uploadCached(Context context) {
        synchronized (StatReporter.class) {
            if (!DataStore.isReportEnabled()) {
                return;
            }
            JSONObject root = new JSONObject();
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            Cursor cursor = null;
            try {
                root.put(strings[23], DataStore.getUid());
                root.put(strings[25], strings[22]);
                // The pattern comes from strings[19], and DataStore.getReportTime is read as
                // milliseconds since the epoch, since Date(long) expects milliseconds.
                root.put(strings[20], new SimpleDateFormat(strings[19]).format(new Date(DataStore.getReportTime())));
                // Opened with false here, while saveReport and clearOld pass true.
                if (!databaseHelper.open(false)) {
                    Log2.error(strings[16], strings[10]);
                    return;
                }
                root.put(strings[28], databaseHelper.count(true));
                root.put(strings[27], databaseHelper.count(false));

                JSONArray packageArray = new JSONArray();
                cursor = databaseHelper.queryBasicRecords();
                if (cursor != null) {
                    // The do-while reads the cursor's current row before its first moveToNext.
                    // Rows whose record is null or whose api is empty are skipped with a verbose
                    // log.
                    do {
                        ReportRecord record = databaseHelper.readRecord(cursor);
                        if (record != null && !StringUtils2.isEmpty(record.getApi())) {
                            packageArray.put(toBasicJson(record));
                        } else {
                            Log2.verbose(strings[16], strings[24]);
                        }
                    } while (cursor.moveToNext());
                    // The first cursor is closed here because the variable is then reused for the
                    // full-record query; finally closes whichever cursor is still held.
                    cursor.close();
                }

                root.put(strings[21], packageArray);
                JSONArray fullReportArray = new JSONArray();
                cursor = databaseHelper.queryFullRecords();
                if (cursor != null) {
                    do {
                        ReportRecord record = databaseHelper.readRecord(cursor);
                        if (record != null && !StringUtils2.isEmpty(record.getApi())) {
                            fullReportArray.put(toFullJson(record));
                        } else {
                            Log2.verbose(strings[16], strings[24]);
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }

                root.put(strings[26], fullReportArray);

                // The database is closed before the send, and finally closes it again on every
                // path.
                databaseHelper.close();

                ReportSender.send(context, root);
            } catch (JSONException e) {
                Log2.error(strings[16], "");
                e.printStackTrace();
            } catch (Exception e) {
                Log2.error(strings[16], "");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (databaseHelper != null) {
                    databaseHelper.close();
                }
            }
        }
    }

    /**
     * Clears the table even when uploadCached returned early because reporting was disabled.
     */
    private static synchronized void clearOld(Context context) {

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        if (databaseHelper != null) {
            databaseHelper.open(true);
            databaseHelper.clear();
            databaseHelper.close();
        }
    }

    static {
        // Indexes 0 to 28 are read by the methods above, so the order of entries fixes what each
        // key means.
        strings = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Strings are stored XOR-encoded with a rolling five-value key.
    private static String decode(String encoded) {
        // Same per-character XOR as in DeviceInfo, with this class's own five key values chosen by
        // i % 5.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
