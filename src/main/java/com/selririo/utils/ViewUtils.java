/*
 * Typed findViewById helpers for Activity, View and Dialog, text checks, and a per-row child-view
 * cache that adapters keep in convertView's tag.
 */
package com.selririo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

/**
 * 查找View（按调用处的类型返回，不用再强转）及字符串判空
 */
public class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(Activity activity, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    /**
     * null、""、只含空白字符、或文字为"null"时为true
     */
    public static boolean isEmpty(CharSequence text) {
        // Trimming makes "  " count as empty. The "null" test uses the untrimmed text, so " null"
        // is not empty.
        return text == null || TextUtils.isEmpty(text.toString().trim()) || "null".equals(text.toString());
    }

    /**
     * 两个字符串内容是否相同（两者都为null时也算相同）
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Adapter中复用convertView时缓存子View：第一次查找后存在convertView的tag里
     */
    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            Object tag = view.getTag();
            // Any tag other than a SparseArray is left untouched, and lookups for that view are
            // not cached.
            if (tag != null && !(tag instanceof SparseArray)) {
                // the adapter keeps its own holder in the tag: just look the view up
                return (T) view.findViewById(id);
            }
            SparseArray<View> viewHolder = (SparseArray<View>) tag;
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            // The first lookup for an id is stored, even when it is null. SparseArray.get returns
            // null both for a missing key and for a stored null, so an id that is not found is
            // searched again on each call.
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
