/*
 * Binds AllOrderFragment's pull-to-refresh list and root layout by resource id from the fragment's
 * inflated view. reset nulls both fields again.
 */
package com.selririo.meimei.lichengkongjian.mine;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;

public class AllOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.AllOrderFragment target, Object source) {
    target.pullRefreshList = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.rootView = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.AllOrderFragment target) {
    target.pullRefreshList = null;
    target.rootView = null;
  }
}
