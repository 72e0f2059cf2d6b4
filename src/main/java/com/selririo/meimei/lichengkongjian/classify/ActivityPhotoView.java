/*
 * Shows a full-screen pager of images whose URLs come from the "imgs" list in the launching
 * intent's "bundle" extra, opening at the page named by its "index" string. In initView, the
 * adapter builds one ImageFragment per URL, and the page listener keeps the indicator text and
 * postion in step with the visible page. The save button passes the URL at postion to
 * DownloadUtils, and a touch on the pager that ends without any move closes the activity.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.HackyViewPager;
import com.selririo.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityPhotoView extends InterActivity {
	HackyViewPager pager;

	ImageViewPagerAdapter adapter;
	private TextView indicator;
	private int pagerPosition;
	/**
	 * Index of the visible page, 0 by default; it is set from "index", then by onPageSelected, and
	 * read by the save button.
	 */
	int postion = 0;
	List<String> list = new ArrayList<String>();

	@Override
	protected int initContentView() {
		// Window features only take effect if requested before a content view is set; here the
		// layout id is returned, not set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_photoview;
	}

	@Override
	protected void initView() {

		pager = (HackyViewPager) findViewById(R.id.pager);

		indicator = (TextView) findViewById(R.id.indicator);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current time in milliseconds names the file, so each save gets a new .jpg
				// name.
				new DownloadUtils(context).downloadAPK(
						list.get(postion),
						System.currentTimeMillis() + ".jpg");
			}
		});
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String index = bundle.getString("index");
		// An absent or empty index leaves postion at 0; a non-numeric one throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(index))
			postion = Integer.parseInt(index);

		LogUtils.e("INDEX", index);
		list = bundle.getStringArrayList("imgs");

		LogUtils.e("list", list.size());
		adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), list);

		pager.setAdapter(adapter);
		if (!TextUtils.isEmpty(index))
			pager.setCurrentItem(Integer.parseInt(index));
		// Update the indicator
		String str = getString(R.string.viewpager_indicator, postion + 1, pager.getAdapter().getCount());
		indicator.setText(str);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				String str = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
				indicator.setText(str);
				postion = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		pager.setOnTouchListener(new View.OnTouchListener() {
			// Stays 0 while no ACTION_MOVE has come since the last ACTION_DOWN; any move sets 1,
			// so a swipe does not close the screen.
			int flag = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						flag=0;
						break;
					case MotionEvent.ACTION_MOVE:
						flag=1;
						break;
					case MotionEvent.ACTION_UP:
						if (flag==0){
							ActivityPhotoView.this.finish();
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the pager still handles swipes.
				return false;
			}
		});
	}

	public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
		private static final String IMAGE_URL = "image";
		List<String> mDatas;

		public ImageViewPagerAdapter(FragmentManager fm, List datas) {
			super(fm);
			this.mDatas = datas;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageFragment.newInstance(mDatas.get(position));
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}
	}
}
