/*
 * Shows two order lists in a ViewPager, one fragment per page, with a two-button RadioGroup kept
 * in step with the pager and a title that follows the selected tab. initView injects the views,
 * then wires the back button, title, pager and radio group in that order. navIndex is the selected
 * page index, and both the radio listener and the page listener write it. The screen opens on the
 * second tab because the radio group is checked to rb_1 after its listener is set.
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

public class AllSellerActivity extends InterActivity {

    @InjectView(R.id.tv_title)
    TextView tvTtitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.rg_group)
    RadioGroup rgGroup;
    @InjectView(R.id.vp_viewPager)
    ViewPager vpViewPager;
    /**
     * Indexed by page position: entry 0 is rb_0 and entry 1 is rb_1, so onPageSelected can check
     * the button for a swiped page; the order of the adds must match the fragment order.
     */
    ArrayList<RadioButton> radios = new ArrayList<>();
    int navIndex = 0;

    @Override
    protected void initView() {
        // Views must be injected before processData, which uses every injected field.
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
        tvTtitle.setText("店铺下单");
        // The pager gets its adapter before check(rb_1) moves it, and radios is filled before any
        // page can be selected.
        processViewPager();
        radios.add((RadioButton) AllSellerActivity.this.findViewById(R.id.rb_0));
        radios.add((RadioButton) AllSellerActivity.this.findViewById(R.id.rb_1));
        processRadioGroup();
    }

    private void processRadioGroup() {
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_0:
                        navIndex = 0;
                        tvTtitle.setText("店铺下单");
                        break;
                    case R.id.rb_1:
                        navIndex = 1;
                        tvTtitle.setText("会员推单");
                        break;
                }
                // Switches without animation; an unmatched checkedId keeps the old navIndex. This
                // fires onPageSelected, which checks the same button again; checking an
                // already-checked button changes nothing, so the calls stop there.
                vpViewPager.setCurrentItem(navIndex, false);
            }
        });
        // Fires the listener above, which selects page 1 and replaces the title set in processData
        // with the second title.
        rgGroup.check(R.id.rb_1);
    }

    private void processViewPager() {
        final List<Fragment> data = new ArrayList<>();
        data.add(new ShopOrderFragment());
        data.add(new RecommerOrderFragment());
        // Both fragments are created once here and returned by position, so getCount is 2.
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
                // Swiping keeps navIndex and the checked button matched to the page; checking the
                // button runs the radio listener, which also updates the title.
                navIndex = position;
                radios.get(navIndex).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_allseller;
    }

    @Override
    protected void initEvent() {

    }

}
