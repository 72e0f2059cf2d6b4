/*
 * Screen whose back button closes it; initEvent reads the "orderType" extra, 0 when missing, and
 * the "orderId" extra, null when missing, into fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ViewUtils;

public class DiscountCouponSelectActivity extends InterActivity{

	int orderType;
	String orderId;
	@Override
	protected int initContentView() {
		return R.layout.activity_discount_coupon_select;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initEvent() {
		ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
		
		orderType = getIntent().getIntExtra("orderType", 0);
		orderId = getIntent().getStringExtra("orderId");
	}
 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}
