/*
 * Binds GoPay's five view fields by id from the given source and clears them again in reset.
 * Unlike the other injector it attaches no click listeners, so GoPay sets its own back listener.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class GoPay$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.selririo.meimei.lichengkongjian.mine.GoPay target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing from the layout.
    target.pullRefreshList = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvTtitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivSet = (ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
  }

  /**
   * Nulls every bound field so the views can be released.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.GoPay target) {
    target.pullRefreshList = null;
    target.rootView = null;
    target.tvTtitle = null;
    target.ivBack = null;
    target.ivSet = null;
  }
}
