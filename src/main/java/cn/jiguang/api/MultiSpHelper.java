/*
 * Static helpers over one private SharedPreferences file opened through the application context.
 * Reads fall back to the default on a null context or a non-string value. Writes commit
 * synchronously and return the result, and a null context gives false without writing.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各SDK共用的SharedPreferences（文件 cn.jiguang.sdk.multi_sp），写入立即提交（commit）
 */
public final class MultiSpHelper {

    private static final String SP_NAME = "cn.jiguang.sdk.multi_sp";

    private MultiSpHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            return sp(context).getString(key, defValue);
        } catch (ClassCastException e) {
            // Reached when the key already holds a value of another type.
            return defValue;
        }
    }

    /**
     * 保存（null删除该键），返回是否写入成功
     */
    public static boolean commitString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        // Null deletes the key, so a later getString returns its default.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return editor.commit();
    }
}
