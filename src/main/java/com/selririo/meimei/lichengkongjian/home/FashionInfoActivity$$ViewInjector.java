/*
 * Binds the fashion info activity's views from its layout. The indicator and the view pager are
 * looked up as required views and stored in the target's fields. The back button gets a debounced
 * click listener that forwards the click to target.onClick. reset sets both fields back to null
 * but leaves the click listener on the view.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.Indicator;

public class FashionInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.home.FashionInfoActivity target, Object source) {
    target.mIndicator = (Indicator) finder.findRequiredView(source, R.id.indicator_v, "field 'mIndicator'");
    target.vp_fashion = (ViewPager) finder.findRequiredView(source, R.id.vp_fashion, "field 'vp_fashion'");
    finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")
        .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view
          ) {
            target.onClick(view);
          }
        });
  }

  public static void reset(com.selririo.meimei.lichengkongjian.home.FashionInfoActivity target) {
    target.mIndicator = null;
    target.vp_fashion = null;
  }
}
