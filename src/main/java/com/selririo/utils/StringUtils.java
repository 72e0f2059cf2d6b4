/*
 * Static helper that joins a string list into one comma-separated string.
 */
package com.selririo.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 用英文逗号连接列表中的各项，如 [1, 3] -> "1,3"；null或空列表为""
     */
    public static String arrayToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s == null) {
                continue;
            }
            // A comma goes only before kept items after the first, so [null, "a", "b"] gives "a,b"
            // and a list of only nulls gives "".
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
