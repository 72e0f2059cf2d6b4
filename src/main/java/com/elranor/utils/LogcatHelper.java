/*
 * Writes an error line to logcat under the fixed tag "ElraNor".
 */
package com.elranor.utils;

import android.util.Log;

public class LogcatHelper {
	public static final String ANDROID_NET_FRAME = "ElraNor";
	/**
	 * 显示错误提示
	 */
	public static final void showError(String msg) {
		Log.e(ANDROID_NET_FRAME, msg);
	}
}
