/*
 * Shows short toasts from any thread. Calls made off the main thread are posted to a main-looper
 * Handler. One static Toast is kept, so each new message cancels the one still on screen.
 */
package com.selririo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selririo.meimei.lichengkongjian.App;

/**
 * 短时间的Toast提示。可在任意线程调用；同一时刻只显示一个，新提示替换旧提示。
 * 不带Context的方法使用Application（App.context）。
 */
public class ToastUtils {

    /**
     * Read and written only inside show, which runs on the main thread on both paths of showToast.
     */
    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(CharSequence message) {
        showToast(App.context, message);
    }

    public static void showToast(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Takes the application context so the toast, which can outlive the caller, holds no
        // Activity. It falls back to the given context when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        final CharSequence text = message;
        // A Toast has to be made on a looper thread, so other threads hand the work to the main
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
        }
    }

    private static void show(Context context, CharSequence message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
