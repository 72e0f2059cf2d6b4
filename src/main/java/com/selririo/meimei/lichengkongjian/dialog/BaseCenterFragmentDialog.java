/*
 * Base for dialog fragments shown without a title bar over a transparent background. onCreateView
 * stores the inflater and the host activity, then calls the subclass's initViews, which must
 * assign v; whatever v holds is returned as the content. The window width is set twice: onStart
 * sets the full display width, then onResume narrows it. Each time, the height the window already
 * has is kept.
 */
package com.selririo.meimei.lichengkongjian.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能描述: 中间显示的自定义弹框的基类
 */

public abstract class BaseCenterFragmentDialog extends DialogFragment {
	protected Context context;
	protected LayoutInflater inflater;
	protected View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title must be removed here, before the content view is returned and attached.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 去掉标题栏
		this.inflater = inflater;
		context = getActivity();
		// A subclass that returns from initViews without assigning v leaves the dialog with no
		// content view.
		initViews();
		return v;
	}

	@Override
	public void onResume() {
		// Fragments run onResume after onStart, so this width wins over the one set in onStart. It
		// is the ScreenUtils width less DensityUtils.dp2px of 50.
		int width = ScreenUtils.getScreenWidth(getActivity())
				- DensityUtils.dp2px(getActivity(), 50);
		getDialog().getWindow().setLayout(width,getDialog().getWindow().getAttributes().height);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		super.onResume();
	}

	protected abstract void initViews();

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dp = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
		int widthPixels = dp.widthPixels;// 获取屏幕的宽
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		getDialog().getWindow().setLayout(widthPixels, params.height);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}
}
