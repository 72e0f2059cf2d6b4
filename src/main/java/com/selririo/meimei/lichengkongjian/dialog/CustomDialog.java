/*
 * A centered dialog with 30dp margins whose show does nothing while the dialog is already on
 * screen, so a repeated call is ignored.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.content.Context;

/**
 * 通用的确认/编辑对话框：由调用者传入布局，居中显示，两边各留 30dp
 * 同一个实例可以反复 setView 换成别的布局；关闭时直接调用 dialog.dismiss()
 */
public class CustomDialog extends CenterDialog {

    public CustomDialog(Context context) {
        super(context, 30);
    }

    @Override
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
