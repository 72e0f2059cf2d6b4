/*
 * Static helpers for input fields: a hint drawn at a fixed smaller size, and hiding the soft
 * keyboard.
 */
package com.selririo.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框相关的界面工具（跳转等通用方法在com.elranor.utils.UIUtils）
 */
public class UIUtils {

    /**
     * 提示文字的字号（sp），比输入的文字小
     */
    private static final int HINT_TEXT_SIZE_SP = 14;

    private UIUtils() {
    }

    /**
     * 设置输入框的提示文字，并让提示文字使用较小的字号，输入的文字保持输入框自己的字号
     */
    public static void updateTextSize(EditText editText, String hint) {
        // A null hint becomes empty, so the SpannableString is never built from null.
        SpannableString ss = new SpannableString(hint == null ? "" : hint);
        // The span covers only the hint text. true makes the 14 mean sp, so the hint follows the
        // user's font scale while typed text keeps the EditText's own size.
        ss.setSpan(new AbsoluteSizeSpan(HINT_TEXT_SIZE_SP, true), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /**
     * 收起view所在窗口的软键盘
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no input service or no view to take the window token from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
