/*
 * Holds app-wide constants; the cache path is worked out once, when the class is first loaded.
 */
package com.selririo.utils;

import android.os.Environment;

import com.selririo.meimei.lichengkongjian.App;

import java.io.File;

/**
 * 应用常量
 */
public class Constants {

    /**
     * 微信开放平台的AppID（微信支付、分享）
     */
    public static final String WX_APP_ID = "wx6d3f1e8c0a2b4c57";

    /**
     * 缓存目录（WebView的AppCache、文本缓存等）：应用的外部缓存目录，没有时用内部缓存目录
     */
    public static final String DIR_CACHE = cacheDir();

    private static String cacheDir() {
        File dir = null;
        // If App.context is set at class load, the path is <cache dir>/meimei, with the external
        // cache dir preferred. Otherwise it is meimei/cache under the external storage root. The
        // directory is only named here, not created.
        if (App.context != null) {
            dir = App.context.getExternalCacheDir();
            if (dir == null) {
                dir = App.context.getCacheDir();
            }
            dir = new File(dir, "meimei");
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "meimei/cache");
        }
        return dir.getAbsolutePath();
    }

    private Constants() {
    }
}
