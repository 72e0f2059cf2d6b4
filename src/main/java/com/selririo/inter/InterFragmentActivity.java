/*
 * Abstract FragmentActivity base that sets the layout from initContentView and then runs
 * initExtra, initView, initInfo, initEvent and registerReceiver in that order, followed by
 * startPushWork. Unlike InterActivity, it makes no ActivityManager or Session calls and does not
 * look up a title bar.
 */
package com.selririo.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class InterFragmentActivity extends FragmentActivity implements View.OnClickListener {
	protected String TAG;
	protected Activity activity;
	protected Context context;
	protected long lasttime = 0L;
	protected String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(initContentView());
		this.TAG = this.getClass().getSimpleName();
		this.activity = this;
		this.context = this.getApplicationContext();
		this.lasttime = System.currentTimeMillis();
		this.initExtra();
		this.initView();
		this.initInfo();
		this.initEvent();
		this.registerReceiver();
		this.startPushWork();
	}

	/**
	 * Returns early when userId is null, empty or the literal string "null". This class never
	 * assigns userId, so only a subclass can set it, at the latest in one of the hooks that run
	 * before this call.
	 */
	protected void startPushWork() {
		if (userId == null || "".equals(userId) || "null".equals(userId)) {
			return;
		}

	}

	protected boolean avoid() {
		return avoid(700);
	}

	protected boolean avoid(long intervalMillis) {
		long now = System.currentTimeMillis();
		if ((now - this.lasttime) <= intervalMillis) {
			return true;
		}
		this.lasttime = now;
		return false;
	}

	@Override
	public void onClick(View v) {
		if (avoid()) {
			return;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected abstract int initContentView();

	protected void initExtra() {

	}

	protected abstract void initView();

	protected void initInfo() {

	}

	protected void initEvent() {

	}

	protected void registerReceiver() {

	}
}
