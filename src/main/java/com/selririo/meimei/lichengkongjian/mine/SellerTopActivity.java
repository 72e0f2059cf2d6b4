/*
 * Ranking screen with two pages in a ViewPager, both MqTopFragment instances told apart by a
 * "type" argument of 0 or 1. A radio group and the pager are kept in step through navIndex:
 * checking a radio moves the pager, and selecting a page checks the matching radio. In both paths
 * the title switches between the two ranking names. initEvent uses views set in initView, so
 * initView must run first.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerTopActivity extends InterActivity
{


    ViewPager vp;
    RadioButton rb_mq;
    RadioButton rb_store;
    ImageView ivBack;
    ImageView ivSet;
    TextView tv_title;
    /**
     * Ordered to match fragments, with index 0 for rb_mq and index 1 for rb_store; onPageSelected
     * relies on this when it looks up a radio by page position.
     */
    List<RadioButton> radios = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Current page, 0 or 1, shared by both listeners.
     */
    int navIndex = 0;

    @Override
    protected void initView() {
        tv_title = (TextView) ViewUtils.getView(activity, R.id.tv_title);
        ivBack = (ImageView) ViewUtils.getView(activity, R.id.iv_back);
        ivSet = (ImageView) ViewUtils.getView(activity, R.id.iv_set);
        tv_title.setText("力诚空间榜");
        // The settings icon is hidden, and the back arrow closes the screen.
        ivSet.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        rb_mq = (RadioButton) ViewUtils.getView(activity, R.id.rb_mq);
        rb_store = (RadioButton) ViewUtils.getView(activity, R.id.rb_store);
        radios.add(rb_mq);
        radios.add(rb_store);

        vp = (ViewPager) ViewUtils.getView(activity, R.id.sell_viewPager);
        MqTopFragment mqTopFragment = new MqTopFragment();
        Bundle b = new Bundle();
        b.putInt("type", 0);
        mqTopFragment.setArguments(b);
        fragments.add(mqTopFragment);

        MqTopFragment storeTopFragment = new MqTopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        storeTopFragment.setArguments(bundle);
        fragments.add(storeTopFragment);

        // Page order follows the list, so type 0 comes first and type 1 second.
        vp.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_selltop;
    }

    @Override
    protected void initEvent() {
        RadioGroup rg = (RadioGroup) ViewUtils.getView(activity, R.id.rgsell_group);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_mq:
                        navIndex = 0;
                        tv_title.setText("力诚空间榜");
                        break;
                    case R.id.rb_store:
                        navIndex = 1;
                        tv_title.setText("店内榜");
                        break;
                }
                // Jumps without animation; an id that matches neither case keeps the previous
                // navIndex.
                vp.setCurrentItem(navIndex, false);
            }
        });


        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                navIndex = position;
                // Checking the radio fires onCheckedChanged, which sets the same index and title
                // again.
                radios.get(navIndex).setChecked(true);
                if (position == 0) {
                    tv_title.setText("力诚空间榜");
                }else {
                    tv_title.setText("店内榜");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
