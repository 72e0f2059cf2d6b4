/*
 * Binds and clears the order fragment's two view fields: inject looks up the pull-to-refresh list
 * and root layout by id in the given source, and reset nulls both so the fragment keeps no views
 * after they are gone.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class RecommerOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.RecommerOrderFragment target, Object source) {
    target.pullRefreshList = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.RecommerOrderFragment target) {
    target.pullRefreshList = null;
    target.rootView = null;
  }
}
