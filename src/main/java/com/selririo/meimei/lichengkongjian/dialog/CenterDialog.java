/*
 * Shows an inflated layout in a Dialog styled with R.style.centerDialog, centered and as wide as
 * the screen minus a margin on each side, and lets a tap outside cancel it. setView inflates the
 * layout, installs it and sizes the window in one pass, so getContentView returns null until
 * setView has run. Subclasses choose the margin through the protected constructor.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selririo.meimei.lichengkongjian.R;

/**
 * 屏幕中间显示的对话框，四周留出边距
 * 先 setView(layoutId)，再用 getContentView() 找控件、设置监听，最后 show()
 */
public class CenterDialog {
    public final Dialog dialog;
    private View view;
    private Context context;
    /**
     * 对话框左右两边各留出的边距（dp）
     */
    private final int marginDp;

    public CenterDialog(Context context) {
        // The default margin is 20dp on each side.
        this(context, 20);
    }

    protected CenterDialog(Context context, int marginDp) {
        this.context = context;
        this.marginDp = marginDp;
        dialog = new Dialog(context, R.style.centerDialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    public View getContentView() {
        return view;
    }

    /**
     * 加载布局作为对话框内容，宽度为屏幕宽度减去两边的边距，高度随内容
     */
    public void setView(int layoutId) {
        view = View.inflate(context, layoutId, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The margin is doubled for the two sides. A 1080px screen at density 3 with 20dp
            // gives 40dp = 120px, so the width is 960px.
            lp.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 2 * marginDp);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public void show() {
        dialog.show();
    }
}
