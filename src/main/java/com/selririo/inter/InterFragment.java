/*
 * Abstract base fragment that inflates its layout from initResourceID without attaching it to the
 * container. Once the host activity exists, it casts that activity to BaseParentActivity and runs
 * the same hook sequence as the activity bases. Its click guard works per view: it rejects only
 * repeated clicks on the same view id within the interval.
 */
package com.selririo.inter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elranor.BaseParentActivity;

public abstract class InterFragment extends Fragment implements View.OnClickListener {
	protected String TAG;
	protected View view;
	protected BaseParentActivity context;
	protected long lastTime = 0;
	protected int lastViewId = 0;

	protected boolean avoid(View v) {
		return avoid(v, 700, null);
	}

	protected boolean avoid(View v, String tag) {
		return avoid(v, 700, tag);
	}

	/**
	 * A click is rejected only when both conditions hold, so a tap on a different view passes at
	 * once and becomes the new reference. For example, view A at 1000 passes, view B at 1200
	 * passes, and A again at 1300 also passes because lastViewId is now B.
	 */
	protected boolean avoid(View v, long intervalMillis, String tag) {
		long now = System.currentTimeMillis();
		if ((now - this.lastTime) <= intervalMillis
				&& v.getId() == this.lastViewId) {
			return true;
		}
		this.lastTime = now;
		this.lastViewId = v.getId();
		return false;
	}

	protected abstract int initResourceID();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(initResourceID(), container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.TAG = this.getClass().getSimpleName();
		this.lastTime = System.currentTimeMillis();
		this.context = (BaseParentActivity) this.getActivity();
		this.initExtra();
		this.initView();
		this.initInfo();
		this.initEvent();
		this.registerReceiver();
	}

	@Override
	public void onClick(View v) {
		if (avoid(v)) {
			return;
		}
	}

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
