/*
 * Binds the pull-to-refresh list and the root layout of a WaitPayFragment, and clears both again
 * on reset.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class WaitPayFragment$$ViewInjector {
  /**
   * source is the fragment's view. Each lookup stops with an error naming the field when its id is
   * absent, and the cast fails if the widget type differs.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.WaitPayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  /**
   * Nulls both fields, undoing inject. WaitPayFragment calls this from onDestroyView.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.WaitPayFragment target) {
    target.pullRefreshList = null;
    target.rootView = null;
  }
}
