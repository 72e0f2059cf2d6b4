/*
 * Single null-or-empty test for strings, used by the device id code.
 */
package cn.jiguang.utils;

/**
 * 字符串判断
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * null或长度为0
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
