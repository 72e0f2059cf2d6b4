/*
 * Logging facade that sends messages to logcat, filtered by level, and appends each one to a dated
 * text file on external storage. Every public w/e/d/i/v overload funnels into log, which checks
 * the static switches. writeLogtoFile names files by day through DateUtils, and delFile removes
 * the file from SDCARD_LOG_FILE_SAVE_DAYS days back. The switches and LOG_TYPE are public static
 * fields, so changing them affects every caller at once.
 */
package com.elranor.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * 输出Log帮助类,可用于LOGCAT和本地文档
 */
public class LogUtils {

    /**
     * UTIL
     */
    private LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Boolean LOG_SWITCH = true; // 日志文件总开关
    public static Boolean LOG_OUTPUT = true; // 日志文件输出开关
    public static Boolean LOG_WRITE_TO_FILE = true;// 日志写入文件开关
    public static char LOG_TYPE = 'v';// 输出日志类型，w代表只输出告警信息等，v代表输出所有信息

    /**
     * Computed once, when the class loads, from the external storage root; creating and writing
     * files there needs write access to that storage.
     */
    private static String LOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory() + "/mmlc";// 日志文件在sdcard中的路径

    /**
     * With 1, delFile targets yesterday's file.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 1;// sd卡中日志文件的最多保存天数

    private static String LOGFILEName = "Log.txt";// 本类输出的日志文件名称

    public static void w(String tag, Object msg) { // 警告信息
        // The Object overloads call toString, so a null msg throws NullPointerException.
        log(tag, msg.toString(), 'w');
    }

    public static void e(String tag, Object msg) { // 错误信息
        log(tag, msg.toString(), 'e');
    }

    public static void d(String tag, Object msg) {// 调试信息
        log(tag, msg.toString(), 'd');
    }

    public static void i(String tag, Object msg) {// 提醒信息
        log(tag, msg.toString(), 'i');
    }

    public static void v(String tag, Object msg) {// 冗余信息
        log(tag, msg.toString(), 'v');
    }

    public static void w(String tag, String msg) {
        log(tag, msg, 'w');
    }

    public static void e(String tag, String msg) {
        log(tag, msg, 'e');
    }

    public static void d(String tag, String msg) {
        log(tag, msg, 'd');
    }

    public static void i(String tag, String msg) {
        log(tag, msg, 'i');
    }

    public static void v(String tag, String msg) {
        log(tag, msg, 'v');
    }

    /**
     * 根据tag, msg和等级，输出日志
     */
    private static void log(String tag, String msg, char level) {
        // The file write does not depend on LOG_OUTPUT, so messages can reach the file without
        // reaching logcat.
        if (LOG_SWITCH) {
            if (LOG_OUTPUT) {
                // The level filter applies only to logcat; when file writing is on, every message
                // is written whatever LOG_TYPE is.
                if ('e' == level
                        && ('e' == LOG_TYPE || 'v' == LOG_TYPE)) { // 输出错误信息
                    Log.e(tag, msg);
                } else if ('w' == level
                        && ('w' == LOG_TYPE || 'v' == LOG_TYPE)) {
                    Log.w(tag, msg);
                } else if ('d' == level
                        && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                    Log.d(tag, msg);
                } else if ('i' == level
                        && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                    Log.i(tag, msg);
                } else {
                    // Catch-all: a message that LOG_TYPE rejects still reaches logcat at verbose
                    // level, for example an error while LOG_TYPE is 'w'.
                    Log.v(tag, msg);
                }

            }
            if (LOG_WRITE_TO_FILE)
                writeLogtoFile(String.valueOf(level), tag, msg);
        }
    }

    /**
     * 打开日志文件并写入日志
     */
    private static void writeLogtoFile(String mylogtype, String tag, String text) {// 新建或打开日志文件
        Date nowtime = new Date();
        // One file per day: the date is put in front of LOGFILEName, giving yyyy-MM-ddLog.txt.
        String needWriteFiel = DateUtils.changeDateStyle(nowtime,"yyyy-MM-dd");
        String needWriteMessage = DateUtils.changeDateStyle(nowtime,
                "yyyy-MM-dd HH:mm:ss")
                + "    "
                + mylogtype
                + "    " + tag + "    " + text;

        File file = new File(LOG_PATH_SDCARD_DIR);
        // Creates the directory tree on the first write; if mkdirs fails, the FileWriter below
        // raises an IOException.
        if (!file.exists())
            file.mkdirs();

        file = new File(file, needWriteFiel + LOGFILEName);

        try (FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
             BufferedWriter bufWriter = new BufferedWriter(filerWriter)) {
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            // Under the Closeable contract, the second close made by try-with-resources has no
            // effect.
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            // IO failures are printed and not passed on to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 删除制定的日志文件
     */
    public static void delFile() {// 删除日志文件
        // Deletes only the single file exactly SDCARD_LOG_FILE_SAVE_DAYS back; files from older
        // days stay on disk.
        String needDelFiel = DateUtils.changeDateStyle(getDateBefore(),"yyyy-MM-dd");
        File file = new File(LOG_PATH_SDCARD_DIR, needDelFiel + LOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // The lenient Calendar normalizes an out-of-range DATE, so day 1 minus 1 becomes the last
        // day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE)
                - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

}
