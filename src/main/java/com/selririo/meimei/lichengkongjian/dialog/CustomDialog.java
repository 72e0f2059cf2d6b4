package com.selririo.meimei.lichengkongjian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selririo.meimei.lichengkongjian.R;

/**
 * 通用的确认/编辑对话框：由调用者传入布局，居中显示
 * 同一个实例可以反复 setView 换成别的布局；关闭时直接调用 dialog.dismiss()
 */
public class CustomDialog {
    public final Dialog dialog;
    private View contentView;
    private Context context;

    public CustomDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.centerDialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 换成 layoutId 对应的布局（每次重新加载），宽度为屏幕宽度减去两边各 30dp
     */
    public void setView(int layoutId) {
        contentView = View.inflate(context, layoutId, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 最近一次 setView 加载的布局
     */
    public View getContentView() {
        return contentView;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
