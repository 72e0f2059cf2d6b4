/*
 * Binds the pull-to-refresh list and the root layout of a ShopOrderFragment from its view, and
 * clears both on reset.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class ShopOrderFragment$$ViewInjector {
  /**
   * source is the view that ShopOrderFragment passes to ButterKnife.inject. findRequiredView stops
   * with an error naming the field if either id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ShopOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  /**
   * Nulls both fields. ShopOrderFragment reaches this through ButterKnife.reset in onDestroyView.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.ShopOrderFragment target) {
    target.pullRefreshList = null;
    target.rootView = null;
  }
}
