/*
 * Wrapper around a plain Dialog, built with the centerDialog style and centred on screen. Call one
 * of the setView overloads first. It sets the content and window width; show or noCancleShow then
 * displays the dialog, and dissMiss closes it.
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
 * 中间显示的对话框
 * 初始化数据，监听事件，设置数据，显示弹出框dialog.show()等放在 setView()之后
 */

public class MCenterDialog {
    public final Dialog dialog;
    public View view;
    Context context;
    int layoutId;

    public MCenterDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.centerDialog);
    }

    public View getContentView() {
        return view;
    }

    /**
     * Inflates the layout, keeps it in view for getContentView and stretches the window to the
     * full display width.
     */
    public void setView(int layoutId) {
        this.layoutId = layoutId;
        view = View.inflate(context, layoutId, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕宽
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidth;
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sets the given view as the content without storing it in view, so getContentView returns the
     * earlier value. The width is the display width minus 160 raw pixels, not dp. The existing
     * height is kept.
     */
    public void setView(View view) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕宽
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        lp.width = screenWidth - 160;
        lp.height =dialog.getWindow().getAttributes().height;
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only this display path turns off back-key and outside-touch cancelling.
     */
    public void noCancleShow(){
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dissMiss() {
        dialog.dismiss();
        dialog.cancel();
        // Restores cancelability, so a later show() on the same dialog can be cancelled again.
        dialog.setCancelable(true);
    }

}
