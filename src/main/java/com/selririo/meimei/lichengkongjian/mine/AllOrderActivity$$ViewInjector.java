/*
 * Binds AllOrderActivity's radio group, view pager, title, back and settings views to its fields
 * by resource id. reset nulls the same fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;

public class AllOrderActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the layout, so all five ids must exist in
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.AllOrderActivity target, Object source) {
    target.rgGroup = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.vpViewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.vp_viewPager, "field 'vpViewPager'");
    target.tvTtitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
    target.ivBack = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivSet = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.AllOrderActivity target) {
    target.rgGroup = null;
    target.vpViewPager = null;
    target.tvTtitle = null;
    target.ivBack = null;
    target.ivSet = null;
  }
}
