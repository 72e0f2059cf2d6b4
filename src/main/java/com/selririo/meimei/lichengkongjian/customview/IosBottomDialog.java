/*
 * Bottom sheet dialog built by its Builder. Options are collected in order; create then inflates
 * the layout, adds one centred text row per option with thin dividers between them, wires the
 * cancel button, and pins the window full-width to the bottom of the screen. A click on a row
 * closes the dialog first and then passes the option text to that option's listener.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部选项框：一列选项加一个“取消”按钮，点选项后关闭并回调选项文字
 * 用法：new IosBottomDialog.Builder(context).addOption(...).create().show()
 */
public class IosBottomDialog extends Dialog {

    /**
     * Private so that dialogs come only from Builder.create, which fills in the content and window
     * settings.
     */
    private IosBottomDialog(Context context) {
        super(context, R.style.centerDialog);
    }

    /**
     * 选项被点击时回调，参数为该选项的文字
     */
    public interface OnOptionClickListener {
        void onOptionClick(String text);
    }

    public static class Builder {
        private final Context context;
        /**
         * Kept in insertion order; rows appear top to bottom in this order.
         */
        private final List<Option> options = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 按添加顺序追加一个选项
         *
         * @param text     选项文字
         * @param color    文字颜色
         * @param listener 点击回调，可为 null
         */
        public Builder addOption(String text, int color, OnOptionClickListener listener) {
            options.add(new Option(text, color, listener));
            return this;
        }

        /**
         * Each call builds a new dialog from the options added so far, since the list is never
         * cleared; the builder can be extended and create called again.
         */
        public IosBottomDialog create() {
            final IosBottomDialog dialog = new IosBottomDialog(context);
            View root = View.inflate(context, R.layout.dialog_ios_bottom, null);
            LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_ios_options);
            // Every option row is 50dp tall, converted once to pixels for the current screen.
            int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    context.getResources().getDisplayMetrics());

            for (int i = 0; i < options.size(); i++) {
                final Option option = options.get(i);
                // Dividers go only between rows, so three options give five children: row,
                // divider, row, divider, row.
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    container.addView(divider, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView item = new TextView(context);
                item.setGravity(Gravity.CENTER);
                item.setText(option.text);
                item.setTextColor(option.color);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because the dialog is dismissed before the callback, the listener runs
                        // with the dialog already closing.
                        dialog.dismiss();
                        if (option.listener != null) {
                            option.listener.onOptionClick(option.text);
                        }
                    }
                });
                container.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            // 没有选项时不显示空白的选项区域
            container.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);

            // Cancel only dismisses and calls no option listener, the same as a tap outside.
            root.findViewById(R.id.tv_ios_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // getWindow can be null; in that case the dialog keeps its style's default placement.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }

    /**
     * Immutable holder for one option's text, colour and optional listener.
     */
    private static class Option {
        final String text;
        final int color;
        final OnOptionClickListener listener;

        Option(String text, int color, OnOptionClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
