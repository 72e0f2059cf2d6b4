/*
 * Binds MeiQiFastBuyActivity's indicator, pager and root view by id, and sends debounced clicks on
 * iv_back to back(); reset clears those three fields.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MeiQiFastBuyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.classify.MeiQiFastBuyActivity target, Object source) {
    View view;
    // findRequiredView is given the field or method name so that a missing id can be reported by
    // that name.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    // DebouncingOnClickListener passes clicks to doClick, which calls back().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * The click listener on iv_back is left in place; only the view fields are set to null.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.classify.MeiQiFastBuyActivity target) {
    target.magicIndicator = null;
    target.mViewPager = null;
    target.rootView = null;
  }
}
