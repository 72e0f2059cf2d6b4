/*
 * Binds the title text, back and settings icons, pull-to-refresh list and root layout of a
 * WaitRefundActivity, and clears them on reset.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class WaitRefundActivity$$ViewInjector {
  /**
   * Here source is the activity itself. Each lookup stops with an error naming the field when the
   * id is absent, and the cast fails if the widget type differs.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.WaitRefundActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    target.ivSet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  /**
   * Sets all five fields back to null, undoing inject.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.WaitRefundActivity target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivSet = null;
    target.pullRefreshList = null;
    target.rootView = null;
  }
}
