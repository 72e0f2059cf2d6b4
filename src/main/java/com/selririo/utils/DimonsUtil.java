/*
 * Converts dp to pixels using the screen density.
 */
package com.selririo.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimonsUtil {

    private DimonsUtil() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
