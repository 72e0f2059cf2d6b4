/*
 * Hosts three coupon pages in a ViewPager whose tabs are the radio buttons rb_unused, rb_overdue
 * and rb_used, keeping tab and page in step both ways through navIndex. Each page is a
 * DiscountCouponFragment given its index and the type extra passed to this screen. initInfo
 * separately requests coupon counts and writes them into the tab labels.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.MyCouponRequestFilter;
import com.selririo.network.responsebean.MyCouponResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponActivity extends InterActivity {
	RadioButton rb_unused, rb_overdue, rb_used;
	ViewPager vp_coupon;
	int type = 0;
	List<RadioButton> radios = new ArrayList<RadioButton>();

	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected int initContentView() {
		return R.layout.activity_discount_coupon;
	}

	@Override
	protected void initExtra() {
		super.initExtra();
		// type defaults to 0 when the extra is absent and is passed unchanged into every page's
		// arguments.
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initView() {
		rb_unused = (RadioButton) ViewUtils.getView(activity, R.id.rb_unused);
		rb_overdue = (RadioButton) ViewUtils.getView(activity, R.id.rb_overdue);
		rb_used = (RadioButton) ViewUtils.getView(activity, R.id.rb_used);

		radios.add(rb_unused);
		radios.add(rb_overdue);
		radios.add(rb_used);

		vp_coupon = (ViewPager) ViewUtils.getView(activity, R.id.vp_coupon);

		// Fragment order must match the radios list and the switch in onCheckedChanged: position 0
		// is rb_unused, 1 is rb_overdue, 2 is rb_used.
		fragments.add(new DiscountCouponFragment());
		fragments.add(new DiscountCouponFragment());
		fragments.add(new DiscountCouponFragment());

		for (int i = 0; i < fragments.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			bundle.putInt("type", type);
			fragments.get(i).setArguments(bundle);
		}

		// A limit equal to the page count of 3 keeps every page alive, so switching tabs does not
		// rebuild a page or repeat its request.
		vp_coupon.setOffscreenPageLimit(fragments.size());
		vp_coupon.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
	}

	@Override
	protected void initInfo() {
		MyCouponRequestFilter filter = new MyCouponRequestFilter(activity);
		// Asks with type "0" whatever this screen's type is; the pages ask with index + 1. A count
		// replaces a label only when the server sent a non-empty value, and a failure leaves all
		// labels as the layout set them.
		filter.requestBean.type = String.valueOf(0);
		filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<MyCouponResponseBean>() {

			@Override
			public void onSuccess(MyCouponResponseBean response) {
				if (response != null && response.getData() != null) {
					if (!ViewUtils.isEmpty(response.getData().getUnuse_num())) {
						rb_unused.setText("未使用" + " (" + response.getData().getUnuse_num() + ")");
					}

					if (!ViewUtils.isEmpty(response.getData().getExpire_num())) {
						rb_overdue.setText("已过期" + " (" + response.getData().getExpire_num() + ")");
					}

					if (!ViewUtils.isEmpty(response.getData().getUse_num())) {
						rb_used.setText("已使用" + " (" + response.getData().getUse_num() + ")");
					}
				}
			}

			@Override
			public void onFailed(View errorView, RequestError error, int eventCode) {

			}
		});
	}

	@Override
	protected void initEvent() {
		ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);

		((RadioGroup) ViewUtils.getView(activity, R.id.rg_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checkedId outside the three buttons keeps the previous navIndex; passing false
				// to setCurrentItem skips the scroll animation.
				switch (checkedId) {
					case R.id.rb_unused:
						navIndex = 0;
						break;
					case R.id.rb_overdue:
						navIndex = 1;
						break;
					case R.id.rb_used:
						navIndex = 2;
						break;
				}
				vp_coupon.setCurrentItem(navIndex, false);
			}
		});

		vp_coupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				navIndex = arg0;
				// Checking the radio fires onCheckedChanged, which asks for the page already
				// shown, so the two listeners do not keep triggering each other.
				radios.get(navIndex).setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Shared by both listeners above; declared here but set and read only inside them.
	 */
	int navIndex = 0;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break; 
			default:
				break;
		}
	}
}
