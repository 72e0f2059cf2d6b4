/*
 * Hosts a tabbed record list: three MyScoreFragment pages in a ViewPager, each created with its
 * own "type" argument, with Indicator titles above them. initView fills the parallel titles and
 * types lists first, then builds one fragment per title, then wires the adapter and indicator. The
 * lists must therefore stay the same length and order. initInfo shows the score passed in the
 * intent extras, and tapping the rule text opens a cached web page.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.network.responsebean.BaseTipsResponseBean;
import com.selririo.utils.ACache;
import com.selririo.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MyScoreActivity extends InterActivity {


	private ImageView iv_back;
	private ImageView iv_set;

	private TextView tv_title;
	private TextView tv_rule;
	private TextView tv_score_num;

	private Indicator indicator_v;
	private ViewPager vp_score;
	private List<Fragment> fragments;
	private List<String> titles;

	private List<Integer> types;
	private String score;

	@Override
	protected void initView() {
		iv_back = ((ImageView) findViewById(R.id.iv_back));
		iv_set = ((ImageView) findViewById(R.id.iv_set));
		tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_rule = ((TextView) findViewById(R.id.tv_rule));
		tv_score_num = ((TextView) findViewById(R.id.tv_score_num));
		
		indicator_v = ((Indicator) findViewById(R.id.indicator_v));
		vp_score = ((ViewPager) findViewById(R.id.vp_score));

		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		
		types = new ArrayList<Integer>();
		
		// Order matters: initFragment takes titles.size() as the count and reads types by the same
		// index, so initTitles must fill both lists first.
		initTitles();
		initFragment(titles.size());
		initViewPager();
		// Pages line up with the indicator titles because the fragments were created in title
		// order.
		vp_score.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
		indicator_v.setmViewPager(vp_score, 0);
		indicator_v.setTitles(titles);
		
		tv_title.setText("积分明细");
		iv_set.setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		iv_back.setOnClickListener(this);
		tv_rule.setOnClickListener(this);
	}

	@Override
	protected void initInfo() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			// A missing "score" key, or one put as null, yields "0"; with no extras at all, the
			// text view keeps its layout value.
			score = bundle.getString("score","0");
			tv_score_num.setText(score);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_rule:
			BaseTipsResponseBean responseBean=(BaseTipsResponseBean) ACache.get(getApplicationContext()).getAsObject(BaseTipsResponseBean.KEY);	
			// The rule page opens only when the cache holds the tips bean with a non-empty
			// score_role URL; otherwise the tap does nothing.
			if (responseBean!= null && responseBean.data != null && !TextUtils.isEmpty(responseBean.data.score_role)) {
				Intent intent = new Intent(this,WebViewActivity.class);
				intent.putExtra("url", responseBean.data.score_role);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Tab-to-type mapping by index: tab 0 sends type 0, tab 1 sends type 2, and tab 2 sends type
	 * 1. A new tab needs an entry in both lists at the same position.
	 */
	private void initTitles() {
		titles.add("全部");
		titles.add("收入");
		titles.add("支出");
		
		types.add(0);
		types.add(2);
		types.add(1);
	}

	
	private void initFragment(int len) {
		for (int i = 0; i < len; i++) {
			Fragment fragment = new MyScoreFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type",types.get(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
	}


	private void initViewPager() {
		vp_score.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_my_score;
	}

}
