/*
 * onCreateView inflates the three rows and routes their taps to onClick; onStart then turns the
 * window into a full-width strip at the bottom of the screen. The listener is a plain field that
 * must be set before show for any choice to be reported.
 */
package com.selririo.meimei.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selririo.meimei.lichengkongjian.R;

/**
 * 网页选择上传图片时弹出的底部选择框：拍照回调 1，从相册选择回调 2，取消不回调
 * 用法：new ImgClickDialog().setListener(listener).show(fragmentManager, tag)
 */
public class ImgClickDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 拍照
     */
    private static final int TYPE_CAMERA = 1;
    /**
     * 从相册选择
     */
    private static final int TYPE_ALBUM = 2;

    private ResponseListener listener;

    public ImgClickDialog setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature has to be removed before the dialog's content view is set, which
            // happens after onCreateView returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_img_click, container, false);
        view.findViewById(R.id.tv_img_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_img_album).setOnClickListener(this);
        view.findViewById(R.id.tv_img_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window settings go in onStart, where the dialog and its window exist; the transparent
        // background lets only the layout's own drawing show.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses first, so every tap closes the dialog, with or without a listener; the cancel
        // row falls through both id checks and only closes.
        dismiss();
        if (listener == null) {
            return;
        }
        if (id == R.id.tv_img_camera) {
            listener.response(TYPE_CAMERA);
        } else if (id == R.id.tv_img_album) {
            listener.response(TYPE_ALBUM);
        }
    }
}
