/*
 * A centred loading dialog built entirely in code. createDialog applies the centerDialog theme and
 * sets the content from buildContent. That content is a vertical layout with a spinner above a
 * "加载中..." label, on a rounded, mostly opaque black background. buildContent also stores the label
 * in messageView, so that field is null until it runs.
 */
package com.selririo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;

/**
 * 加载中的小提示框（转圈 + 文字），页面加载时显示，加载完关闭
 */
public class LoadingProgressDialog extends Dialog {

    private TextView messageView;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingProgressDialog createDialog(Context context) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.centerDialog);
        dialog.setContentView(dialog.buildContent(context));
        // Only taps outside the dialog are ignored; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // getWindow is checked because Dialog can return null here.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return dialog;
    }

    private LinearLayout buildContent(Context context) {
        // Padding is 16 dp converted to pixels; at density 2 that is 32 px.
        int padding = dp(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // The leading CC is the alpha byte (204 of 255), so the background is about 80% opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is a fixed 40 dp square regardless of its default size.
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setText("加载中...");
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The top padding separates the label from the spinner.
        messageView.setPadding(0, dp(context, 8), 0, 0);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static int dp(Context context, float dp) {
        // applyDimension scales by display density, and the int cast truncates any fraction; for
        // example, 8 dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
