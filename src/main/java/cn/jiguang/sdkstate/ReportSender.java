/*
 * Queues statistics reports as one JSON array string in a private preferences file, so they
 * outlast a restart. send and sendReports append through enqueue, then call flush, which offers
 * each queued report to the registered Uploader in order and writes back only those not accepted;
 * with no Uploader set, reports just wait. A second preferences file holds each module's cached
 * report under its own key. enqueue, flush and the cache methods lock on the class, so each
 * read-modify-write of a file runs whole.
 */
package cn.jiguang.sdkstate;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报：报告先放入发件箱（SharedPreferences，重启后仍在），有上传通道时依次上传，
 * 上传成功的移出发件箱；还没有通道或上传失败的留待下次。另保存各统计模块尚未上报的缓存报告。
 */
public final class ReportSender {

    private static final String TAG = "ReportSender";
    private static final String SP_CACHE = "cn.jiguang.report.cache";
    private static final String SP_OUTBOX = "cn.jiguang.report.outbox";
    private static final String KEY_OUTBOX = "reports";
    private static final String KEY_CACHE_SIZE = "cache_size";
    /** 发件箱最多保留的报告数，超出时丢弃最早的 */
    private static final int MAX_OUTBOX = 100;

    /**
     * 上传通道：返回true表示对方已收下
     */
    public interface Uploader {
        boolean upload(Context context, JSONObject report);
    }

    /**
     * Read once per flush into a local, so a concurrent setUploader cannot switch channels in the
     * middle of a pass.
     */
    private static volatile Uploader uploader;

    private ReportSender() {
    }

    public static void setUploader(Uploader newUploader) {
        uploader = newUploader;
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 保存某模块的缓存报告，json为null时删除
     */
    public static synchronized void saveCache(Context context, String key, JSONObject json) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context, SP_CACHE).edit();
        if (json == null) {
            editor.remove(key);
        } else {
            editor.putString(key, json.toString());
        }
        // commit finishes the disk write before returning, so the stored report outlasts a process
        // death right after this call.
        editor.commit();
    }

    /**
     * 读取缓存报告，没有或已损坏时返回null
     */
    public static synchronized JSONObject loadCache(Context context, String key) {
        if (context == null) {
            return null;
        }
        String text;
        try {
            text = sp(context, SP_CACHE).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Log2.warn(TAG, "bad cached report: " + e.getMessage());
            return null;
        }
    }

    /**
     * 记下缓存报告的字节数
     */
    public static synchronized void updateCacheSize(Context context, int size) {
        if (context == null) {
            return;
        }
        sp(context, SP_CACHE).edit().putInt(KEY_CACHE_SIZE, size).commit();
    }

    public static void sendReports(Context context, JSONArray reports) {
        if (context == null || reports == null) {
            return;
        }
        // Only JSON object entries are queued; each one is written by its own enqueue, and a
        // single flush follows the loop.
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.optJSONObject(i);
            if (report != null) {
                enqueue(context, report);
            }
        }
        flush(context);
    }

    public static void send(Context context, JSONObject report) {
        if (context == null || report == null) {
            return;
        }
        enqueue(context, report);
        flush(context);
    }

    private static synchronized void enqueue(Context context, JSONObject report) {
        JSONArray outbox = readOutbox(context);
        outbox.put(report);
        JSONArray kept = outbox;
        // Keeps only the newest MAX_OUTBOX entries: with 101 entries the copy starts at index 1,
        // so only the oldest, index 0, is dropped.
        if (outbox.length() > MAX_OUTBOX) {
            kept = new JSONArray();
            for (int i = outbox.length() - MAX_OUTBOX; i < outbox.length(); i++) {
                kept.put(outbox.opt(i));
            }
        }
        writeOutbox(context, kept);
    }

    /**
     * 上传发件箱中的报告，返回上传成功的条数
     */
    public static synchronized int flush(Context context) {
        Uploader current = uploader;
        if (context == null || current == null) {
            return 0;
        }
        JSONArray outbox = readOutbox(context);
        JSONArray left = new JSONArray();
        int sent = 0;
        for (int i = 0; i < outbox.length(); i++) {
            // Entries that are not JSON objects are neither uploaded nor put into left, so they
            // leave the outbox on this pass.
            JSONObject report = outbox.optJSONObject(i);
            if (report == null) {
                continue;
            }
            boolean ok;
            // An exception from the uploader counts as a refusal: the report is kept and the loop
            // goes on to the next one.
            try {
                ok = current.upload(context, report);
            } catch (Exception e) {
                Log2.warn(TAG, "upload failed: " + e.getMessage());
                ok = false;
            }
            if (ok) {
                sent++;
            } else {
                left.put(report);
            }
        }
        // The outbox becomes the refused reports in their old order: 5 queued with 3 accepted
        // leaves 2. Uploads run under the class lock, so enqueue calls from other threads wait for
        // this pass to end.
        writeOutbox(context, left);
        return sent;
    }

    /**
     * 尚未上传的报告数
     */
    public static synchronized int pendingCount(Context context) {
        return context == null ? 0 : readOutbox(context).length();
    }

    private static JSONArray readOutbox(Context context) {
        String text = sp(context, SP_OUTBOX).getString(KEY_OUTBOX, null);
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                // An unreadable outbox is treated as empty; the next write overwrites it, so those
                // reports are lost.
                Log2.warn(TAG, "bad outbox, dropped: " + e.getMessage());
            }
        }
        return new JSONArray();
    }

    private static void writeOutbox(Context context, JSONArray outbox) {
        sp(context, SP_OUTBOX).edit().putString(KEY_OUTBOX, outbox.toString()).commit();
    }
}
