/*
 * Builds a button background that changes with state from three rectangle drawables chosen by
 * type. getSelector picks fill, stroke and corner values for the normal, pressed and disabled
 * looks. shape creates each drawable with dp sizes converted to pixels, and the three are
 * registered in one state list.
 */
package com.selririo.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成按钮背景的 selector（按下、不可用时各有不同颜色）
 * type 1：红底按钮（购物袋底部的删除）；type 3：白底灰边框按钮（订单操作按钮）；
 * 其他值：黑底按钮
 */
public class SelectorUtils {

    private SelectorUtils() {
    }

    public static StateListDrawable getSelector(int type) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normal;
        Drawable pressed;
        Drawable disabled;
        // Types 1 and 3 have their own colours; any other value, including 0 or 2, uses the
        // default dark set.
        switch (type) {
            case 1:
                normal = shape(Color.parseColor("#FC4E4E"), 0, 0, 0);
                pressed = shape(Color.parseColor("#D93F3F"), 0, 0, 0);
                disabled = shape(Color.parseColor("#CCCCCC"), 0, 0, 0);
                break;
            case 3:
                normal = shape(Color.WHITE, 1, Color.parseColor("#999999"), 2);
                pressed = shape(Color.parseColor("#DDDDDD"), 1, Color.parseColor("#999999"), 2);
                disabled = shape(Color.WHITE, 1, Color.parseColor("#DDDDDD"), 2);
                break;
            default:
                normal = shape(Color.parseColor("#212121"), 0, 0, 0);
                pressed = shape(Color.BLACK, 0, 0, 0);
                disabled = shape(Color.parseColor("#CCCCCC"), 0, 0, 0);
                break;
        }
        // StateListDrawable uses the first matching entry, so disabled is checked before pressed,
        // and the empty state set, which matches anything, must come last.
        selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * 矩形色块，strokeDp 与 radiusDp 以 dp 计
     */
    private static GradientDrawable shape(int fillColor, int strokeDp, int strokeColor, int radiusDp) {
        // Uses the system display density rather than a given context's. For example, density 2
        // gives a 1 dp stroke of (int)(2 + 0.5) = 2 px and a 2 dp radius of 4 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeDp > 0) {
            drawable.setStroke((int) (strokeDp * density + 0.5f), strokeColor);
        }
        if (radiusDp > 0) {
            drawable.setCornerRadius(radiusDp * density);
        }
        return drawable;
    }
}
