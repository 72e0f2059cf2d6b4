/*
 * Reads the display width in pixels from the context's resources, and CenterDialog subtracts its
 * margins from that width.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具：对话框按屏幕宽度计算自身宽度时使用
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The value follows the current configuration, so it changes when the orientation changes.
        return dm.widthPixels;
    }
}
