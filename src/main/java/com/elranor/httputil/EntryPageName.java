/*
 * Maps integer entry-page codes to request URLs. A static GlobalRequestBean, loaded through the
 * constructor that takes an Application, supplies the server paths for most codes. getURL fills
 * the static DebugEntryName pair, then returns either a fixed debug page URL or the real path,
 * depending on the static debug flag. NetProcessFactory sets that flag before each lookup. It also
 * reads this class's fields reflectively, so the constant names double as mock data file names.
 */
package com.elranor.httputil;

import android.app.Application;

import com.elranor.requestbean.GlobalRequestBean;

public class EntryPageName {

    /**
     * 是否是开发者模式
     */

    public static boolean debug = true;
    public final static int common = 10000;//公共域名
    public final static int orders = 1;
    public final static int login = 2;//进入登录页面

    // 以下常量的字段名同时作为本地模拟数据文件名（字段名 + ".json"）
    public final static int n1_a = 10001;
    public final static int n2_a = 10002;
    public final static int n3_a = 10003;
    public final static int n4_a = 10004;
    public final static int n5_a = 10005;
    public final static int n6_a = 10006;
    public final static int n7_a = 10007;
    public final static int n8_a = 10008;
    public final static int n9_a = 10009;

    /**
     * Set only by the Application constructor; it stays null when only the no-arg constructor is
     * used.
     */
    public static Application context;

    /**
     * Until the Application constructor replaces it with the loaded instance, getData() on this
     * default bean decides whether getURL returns an empty string.
     */
    public static GlobalRequestBean globalRequestBean = new GlobalRequestBean();
    public final static String globalRequest= "http://api.sample-host.example/";

    /**
     * Must run before getURL can return real paths, because the static fields it sets are shared
     * by all callers.
     */
    public EntryPageName(Application application) {
        context = application;
        globalRequestBean = GlobalRequestBean.getInstance(application);
    }

    /**
     * NetProcessFactory.getTestData uses this only as a receiver for reflective field reads; it
     * leaves the static fields as they are.
     */
    public EntryPageName() {
    }

    /**
     * Scratch state written by getURL; the pair always holds only the most recent call's values.
     */
    public static class DebugEntryName {

        public static String debugEntryName;
        public static String realEntryName;

    }

    public static String getURL(int entryPage) {

        // Cleared first, so a code without a case leaves both names null instead of the previous
        // call's values.
        DebugEntryName.debugEntryName = null;
        DebugEntryName.realEntryName = null;

        // With no loaded data, every code yields an empty string before the debug flag is checked.
        if (globalRequestBean.getData() == null) {
            return "";
        }

        // n7_a has no case, so it behaves like any unknown code and leaves both names null.
        switch (entryPage) {

            // orders and login use fixed paths; every other case reads its path from the loaded
            // data.
            case orders:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = "order/orderlist";
                break;

            case login:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = "login";
                break;


            case common:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getCommon();
                break;

            case n1_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN1_a();
                break;

            case n2_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN2_a();
                break;

            case n3_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN3_a();
                break;

            case n4_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN4_a();
                break;

            case n5_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN5_a();
                break;

            case n6_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN6_a();
                break;

            case n8_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN8_a();
                break;

            case n9_a:
                DebugEntryName.debugEntryName = "index";
                DebugEntryName.realEntryName = globalRequestBean.getData().getN9_a();
                break;

        }

        // Example: with debug on, code 2 gives the fixed debug host plus "index.html". With debug
        // off, a code without a case returns the text "null", because a null name is concatenated
        // to "".
        if (debug) {
            return  "https://www.baidu.com/" + DebugEntryName.debugEntryName + ".html";
        } else
            return "" + DebugEntryName.realEntryName;

    }

}
