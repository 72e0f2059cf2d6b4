/*
 * Abstract base activity that registers itself with ActivityManager when created and removes
 * itself on finish. In onCreate it runs a fixed sequence of hooks, and it reports pause and resume
 * to Session. It also offers a time-based guard against repeated clicks. Subclasses must supply
 * initContentView and initView; the other hooks do nothing by default.
 */
package com.selririo.inter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.magicwindow.Session;

import com.elranor.BaseParentActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ActivityManager;
import com.selririo.widget.TitleBarView;

public abstract class InterActivity extends BaseParentActivity implements View.OnClickListener {
	protected TitleBarView tb_titleBar;
	protected String TAG;
	protected long lasttime = 0L;
	protected Context context;
	protected BaseParentActivity activity;

	protected boolean avoid() {
		return avoid(700, null);
	}

	protected boolean avoid(String tag) {
		return avoid(700, tag);
	}

	/**
	 * Returns true when no more than intervalMillis have passed since lasttime, leaving lasttime
	 * unchanged, so a burst of calls is timed from its first accepted call. With lasttime 1000 and
	 * interval 700, a call at 1500 is rejected, and a call at 1800 passes and moves lasttime to
	 * 1800.
	 */
	protected boolean avoid(long intervalMillis, String tag) {
		long now = System.currentTimeMillis();
		if ((now - this.lasttime) <= intervalMillis) {

			return true;
		}
		this.lasttime = now;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.addActivity(this);
		this.TAG = this.getClass().getSimpleName();
		this.activity = this;
		this.context = this.getApplicationContext();
		this.lasttime = System.currentTimeMillis();
		this.setContentView(initContentView());
		// The title bar is looked up only after the layout is set, and it is null when that layout
		// has no tb_titleBar view.
		tb_titleBar = (TitleBarView) this.findViewById(R.id.tb_titleBar);
		this.initExtra();
		this.initView();
		this.initInfo();
		this.initEvent();
		this.registerReceiver();
	}

	@Override
	public void onClick(View v) {
		if (avoid()) {
			return;
		}
	}

	@Override
	public void finish() {
		ActivityManager.removeActivity(getClass());
		super.finish();
		this.unregisterReceiver();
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

	protected void unregisterReceiver() {

	}


	@Override
	protected void onPause() {
		Session.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Session.onResume(this);
		super.onResume();
	}
}
