/*
 * Shows the user's VIP card: name, number, three score values and a QR image, all filled from one
 * MyVipRequestFilter response. The loaded data is kept in mData so the details link can pass the
 * balance on to MyScoreActivity.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.MyVipRequestFilter;
import com.selririo.network.responsebean.CardInfoResponseBean;
import com.selririo.utils.XUtils;

/**
 * 我的VIP页面
 */
public class MyVipActivity extends InterActivity {


	private ImageView iv_back;
	private ImageView iv_set;

	private TextView tv_title;
	private TextView tv_vip_name;
	private TextView tv_vip_num;
	private TextView tv_all_points;
	private TextView tv_used_points;
	private TextView tv_points_balance;
	private TextView tv_view_details;
	private TextView tv_qr_time;
	private TextView tv_rebuild;
	private ImageView iv_qr_code;
	/**
	 * Null until the card request succeeds with data; onClick checks it before use.
	 */
	private CardInfoResponseBean.DataBean mData;

	@Override
	protected void initView() {
		iv_back = ((ImageView) findViewById(R.id.iv_back));
		iv_set = ((ImageView) findViewById(R.id.iv_set));
		tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_vip_name = ((TextView) findViewById(R.id.tv_vip_name));
		tv_vip_num = ((TextView) findViewById(R.id.tv_vip_num));
		tv_all_points = ((TextView) findViewById(R.id.tv_all_points));
		tv_used_points = ((TextView) findViewById(R.id.tv_used_points));
		tv_points_balance = ((TextView) findViewById(R.id.tv_points_balance));
		tv_view_details = ((TextView) findViewById(R.id.tv_view_details));
		tv_qr_time = ((TextView) findViewById(R.id.tv_qr_time));
		tv_rebuild = ((TextView) findViewById(R.id.tv_rebuild));

		iv_qr_code = ((ImageView) findViewById(R.id.iv_qr_code));
		
		tv_title.setText("我的VIP");
		iv_set.setVisibility(View.GONE);

	}

	@Override
	protected void initEvent() {
		iv_back.setOnClickListener(this);
		tv_view_details.setOnClickListener(this);
		tv_rebuild.setOnClickListener(this);
	}

	@Override
	protected void initInfo() {
		new MyVipRequestFilter(this).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CardInfoResponseBean>() {
			@Override
			public void onSuccess(CardInfoResponseBean content) {
				// Only a response carrying data updates the screen; a failure or an empty response
				// leaves the views with their layout values.
				if (null != content && null != content.getData()) {
					mData = content.getData();
					showData(content.getData());
				}
			}

			@Override
			public void onFailed(View contextView, RequestError requestError, int errorCode) {

			}
		});
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_rebuild:
			break;
		case R.id.tv_view_details:
			Intent intent=new Intent(this,MyScoreActivity.class);
			// Before the card loads this puts a null extra, which MyScoreActivity's getString
			// default turns into "0".
			intent.putExtra("score",mData != null ? mData.score_sy : null);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Field-to-view mapping: score_xf fills the all-points view, score_use the used view, and
	 * score_sy the balance. score_sy is the same value later passed to the details screen, and
	 * qrimg is loaded into the QR image.
	 */
	private void showData(CardInfoResponseBean.DataBean bean) {
		tv_vip_name.setText(bean.name);
		tv_vip_num.setText(bean.card_num);
		tv_all_points.setText(bean.score_xf);
		tv_used_points.setText(bean.score_use);
		tv_points_balance.setText(bean.score_sy);
		XUtils.image(iv_qr_code,bean.qrimg);
	}


	@Override
	protected int initContentView() {
		return R.layout.activity_my_vip;
	}

}
