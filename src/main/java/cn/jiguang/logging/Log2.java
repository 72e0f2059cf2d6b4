/*
 * A static wrapper over android.util.Log. Every call prefixes the tag and turns a null message
 * into "null". verbose, debug and trace write only while the volatile debug flag from setDebug is
 * on; info, warn and error always write.
 */
package cn.jiguang.logging;

import android.util.Log;

/**
 * SDK内部日志：所有tag加上前缀JIGUANG-，消息为null时记为"null"（android.util.Log不接受null消息）。
 * verbose/debug/trace只在调试模式下输出。
 */
public final class Log2 {

    private static final String PREFIX = "JIGUANG-";

    private static volatile boolean debug = false;

    private Log2() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void verbose(String tag, String msg) {
        if (debug) {
            Log.v(tag(tag), text(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), text(msg));
        }
    }

    /**
     * 异常等细节信息
     */
    public static void trace(String tag, String msg) {
        if (debug) {
            // Writes at debug level, the same as debug, under the same flag.
            Log.d(tag(tag), text(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), text(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    private static String tag(String tag) {
        // A null tag becomes the bare prefix; tag "ReportQueue" logs as JIGUANG-ReportQueue.
        return tag == null ? PREFIX : PREFIX + tag;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }
}
