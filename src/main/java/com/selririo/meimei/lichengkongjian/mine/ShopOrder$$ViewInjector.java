/*
 * Binds the four views of the shop-order screen into the fields of a ShopOrder, and clears them
 * again. inject has to run before the activity reads any of these fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.PayMethodLinearLayout;
import com.selririo.widget.TitleBarView;

public class ShopOrder$$ViewInjector {
  /**
   * Looks up each id in source with findRequiredView, which stops with an error naming the field
   * when the id is absent. The view is then cast to the field's type, so a widget of a different
   * type in the layout fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ShopOrder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_titleBar, "field 'tbTitleBar'");
    target.tbTitleBar = (TitleBarView) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.payMethod, "field 'payMethod'");
    target.payMethod = (PayMethodLinearLayout) view;
  }

  /**
   * Sets every bound field back to null, so the target no longer holds the views.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.ShopOrder target) {
    target.tbTitleBar = null;
    target.pullRefreshList = null;
    target.tvShopName = null;
    target.payMethod = null;
  }
}
