/*
 * Converts dp to pixels with the context's display density, so dialogs can be sized in screen
 * pixels.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转 px，按四舍五入取整
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20dp at density 1.5 is 30.0
        // → 30, and 13dp at 1.5 is 19.5 → 20.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
