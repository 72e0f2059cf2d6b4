/*
 * Fragment base that makes subclasses implement start and stop animation hooks.
 */
package com.selririo.meimei.lichengkongjian.wxapi;

import android.support.v4.app.Fragment;

public abstract class LauncherBaseFragment extends Fragment{
	
	/**
	 * 开始动画
	 */
	public abstract void startAnimation();
	
	/**
	 * 停止动画
	 */
	public abstract void stopAnimation();
}
