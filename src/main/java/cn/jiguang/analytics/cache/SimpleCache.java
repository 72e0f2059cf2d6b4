/*
 * Stores small values for the analytics module in one private SharedPreferences file, reached
 * through the application context and a single shared instance. Long values take the string path:
 * putLong stores their decimal text and getLong parses it back. A null Context makes writes do
 * nothing and reads return the caller's default.
 */
package cn.jiguang.analytics.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块的小缓存（SharedPreferences cn.jiguang.analytics.cache）。所有值都按字符串保存，
 * 读数字时不是数字的值当作不存在，因此同一个键先后存不同类型的值也不会出错。
 */
public final class SimpleCache {

    private static final String SP_NAME = "cn.jiguang.analytics.cache";
    private static final SimpleCache instance = new SimpleCache();

    private SimpleCache() {
    }

    public static SimpleCache getInstance() {
        return instance;
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key instead of storing null, so a later getString returns
        // defValue.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    public String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            return sp(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(Context context, String key, long value) {
        putString(context, key, String.valueOf(value));
    }

    public long getLong(Context context, String key, long defValue) {
        // Reads with a null default, so a missing key and a non-string value both end in defValue;
        // for example, stored "abc" fails parsing and returns defValue, while "42" returns 42.
        String text = getString(context, key, null);
        if (text == null) {
            return defValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
