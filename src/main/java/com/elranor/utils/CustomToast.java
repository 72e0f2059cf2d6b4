/*
 * Shows a text or custom view in a toast-type window for a set time, without the platform Toast
 * class. makeText builds a label on a black or resource background. show posts a show runnable to
 * a Handler and schedules a hide runnable after the duration. handleShow then adds the view to the
 * WindowManager with the stored gravity, offsets and margins. mView tracks what is on screen and
 * mNextView what the next show displays; all window changes run on the Handler's thread.
 */
package com.elranor.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomToast {
	/**
	 * Durations are milliseconds passed to postDelayed; zero or a negative value leaves the view
	 * up until hide is called.
	 */
	public static final int LENGTH_LONG = 3500;
	public static final int LENGTH_SHORT = 2000;
	/**
	 * Bound to the Looper of the thread that constructs the toast, so that thread must have one;
	 * show and hide only post to it.
	 */
	private final Handler mHandler = new Handler();
	private int mDuration = LENGTH_SHORT;
	private View mNextView;
	private int mGravity = Gravity.CENTER, mX, mY;
	private float mHorizontalMargin, mVerticalMargin;
	private View mView;
	private WindowManager mWM;
	private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
	/*
	 * 提示框的显示,当超出时间设置时，采用Handler机制隐藏 - start
	 */
	private final Runnable mShow = new Runnable() {
		@Override
		public void run() {
			handleShow();
		}
	};
	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			handleHide();
		}
	};

	// ————————————————ToastView的自定义 自定义背景 自定义消失时长 开始位置————————————

	// 背景资源
	private static int textBackgroundResource = -1;

	// 自定义ToastView
	public static CustomToast makeText(Context context, CharSequence text,
			int duration) {

		CustomToast result = new CustomToast(context);

		LinearLayout layout = new LinearLayout(context);

		TextView tv = new TextView(context);

		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);

		if (textBackgroundResource == -1) {
			layout.setBackgroundColor(Color.BLACK);
		} else {
			layout.setBackgroundResource(textBackgroundResource);

		}

		// The label is half the screen width wide and a tenth of it tall; for example, a 1080 px
		// wide screen gives 540 by 108.
		layout.addView(tv, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources()
				.getDisplayMetrics().widthPixels / 10);

		result.mNextView = layout;
		result.mDuration = duration;

		return result;
	}

	// 构造函数
	public CustomToast(Context context) {
		init(context);
	}

	// 设定View
	public void setView(View view) {
		mNextView = view;
	}

	// 获取 View
	public View getView() {
		return mNextView;
	}

	// 设置 Duration
	public void setDuration(int duration) {
		mDuration = duration;
	}

	// 获取 Duration
	public int getDuration() {
		return mDuration;
	}

	// 设置margin
	public void setMargin(float horizontalMargin, float verticalMargin) {
		mHorizontalMargin = horizontalMargin;
		mVerticalMargin = verticalMargin;
	}

	// 获取 HorizontalMargin
	public float getHorizontalMargin() {
		return mHorizontalMargin;
	}

	// 获取 VerticalMargin
	public float getVerticalMargin() {
		return mVerticalMargin;
	}

	// 设置 Gravity
	public void setGravity(int gravity, int xOffset, int yOffset) {
		mGravity = gravity;
		mX = xOffset;
		mY = yOffset;
	}

	// 获取 Gravity
	public int getGravity() {
		return mGravity;
	}

	// 获取 X偏移量
	public int getXOffset() {
		return mX;
	}

	// 获取 Y偏移量
	public int getYOffset() {
		return mY;
	}

	// 设置 背景
	public static void setTextBackgroundResource(int res) {
		textBackgroundResource = res;
	}

	// 显示当前
	public void show() {
		// Cancels a pending hide, so a repeated show restarts the timer instead of being cut short
		// by the earlier one.
		mHandler.removeCallbacks(mHide);
		mHandler.post(mShow);
		if (mDuration > 0) {
			mHandler.postDelayed(mHide, mDuration);
		}
	}

	// 隐藏
	public void hide() {
		// Posted rather than run directly, so it executes after any show already queued.
		mHandler.post(mHide);
	}

	// 初始化
	private void init(Context context) {
		final WindowManager.LayoutParams params = mParams;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window takes no focus or touches and keeps the screen on while it is shown.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");

		// Using the application context keeps the WindowManager reference from holding the passed
		// activity.
		mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	private void handleShow() {
		// Showing the same view again does nothing; a new view first removes the old one.
		if (mView != mNextView) {
			handleHide();
			mView = mNextView;
			int gravity = mGravity;
			mParams.gravity = gravity;
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				mParams.horizontalWeight = 1.0f;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				mParams.verticalWeight = 1.0f;
			}
			mParams.x = mX;
			mParams.y = mY;
			mParams.verticalMargin = mVerticalMargin;
			mParams.horizontalMargin = mHorizontalMargin;
			// WindowManager.addView rejects a view that already has a parent, so it is detached
			// first.
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mWM.addView(mView, mParams);
		}
	}

	private void handleHide() {
		// Does nothing when no view is shown; clearing mView lets the next show add a view again.
		if (mView != null) {
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mView = null;
		}
	}
}
