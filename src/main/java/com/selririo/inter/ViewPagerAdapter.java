/*
 * Pager adapter over a fixed list of views. Each page's key object is the view itself, so
 * isViewFromObject is an identity check and destroyItem removes the same view by position.
 */
package com.selririo.inter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {
	private final List<T> views;

	public ViewPagerAdapter(List<T> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Removes the page view from the pager's parent in case it is attached there, because
		// addView throws when a view already has a parent.
		if (container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(views.get(position));
		}

		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
