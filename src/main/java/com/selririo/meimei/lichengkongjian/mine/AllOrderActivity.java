/*
 * Order list screen with four tabs: a radio group above a ViewPager of four order fragments.
 * navIndex is the shared current tab. A radio change moves the pager, and a page swipe checks the
 * matching radio. The pager is set up before the radios are collected and the first radio is
 * checked, because that check already moves the pager.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends InterActivity {
    @InjectView(R.id.rg_group)
    RadioGroup rgGroup;
    @InjectView(R.id.vp_viewPager)
    ViewPager vpViewPager;
    @InjectView(R.id.tv_title)
    TextView tvTtitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;

    /**
     * Index i is the radio for pager page i; onPageSelected relies on this order.
     */
    ArrayList<RadioButton> radios = new ArrayList<RadioButton>();
    /**
     * Set by both listeners so the radio group and the pager agree on the current tab.
     */
    int navIndex = 0;

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_allorder;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSet.setVisibility(View.GONE);
        tvTtitle.setText("全部订单");

        // The adapter must be in place before processRadioGroup checks rb_0, because that check
        // calls setCurrentItem.
        processViewPager();
        radios.add((RadioButton) findViewById(R.id.rb_0));
        radios.add((RadioButton) findViewById(R.id.rb_1));
        radios.add((RadioButton) findViewById(R.id.rb_2));
        radios.add((RadioButton) findViewById(R.id.rb_3));
        processRadioGroup();
    }

    private void processRadioGroup() {
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the four radios leaves navIndex unchanged, so the pager stays
                // where it was.
                switch (checkedId) {
                    case R.id.rb_0:
                        navIndex = 0;
                        break;
                    case R.id.rb_1:

                        navIndex = 1;
                        break;
                    case R.id.rb_2:

                        navIndex = 2;
                        break;
                    case R.id.rb_3:

                        navIndex = 3;
                        break;
                }
                // Passing false jumps to the page without a scrolling animation.
                vpViewPager.setCurrentItem(navIndex, false);
            }
        });
        // Starts on the first tab, showing the AllOrderFragment page.
        rgGroup.check(R.id.rb_0);
    }

    private void processViewPager() {
        final List<Fragment> data = new ArrayList<Fragment>();
        data.add(new AllOrderFragment());
        data.add(new WaitPayFragment());
        data.add(new WaitSendFragment());
        data.add(new WaitReceivedFragment());
        // The four fragments are built once and returned by position, so the fragment order here
        // must match the radio order.
        vpViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return data.get(position);
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
        vpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio fires onCheckedChanged, which calls setCurrentItem with the
                // page that is already shown, so the two listeners do not loop.
                navIndex = position;
                radios.get(navIndex).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
