/*
 * Binds and releases the two view fields of ActivityMuchOrder. inject looks up the title bar and
 * the list view by resource id in source through the finder and casts each one, and reset sets
 * both fields back to null.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.TitleBarView;

public class ActivityMuchOrder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ActivityMuchOrder target, Object source) {
    target.tbTitleBar = (TitleBarView) finder.findRequiredView(source, R.id.tb_titleBar, "field 'tbTitleBar'");
    target.lvShopList = (ListView) finder.findRequiredView(source, R.id.lv_shopList, "field 'lvShopList'");
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.ActivityMuchOrder target) {
    target.tbTitleBar = null;
    target.lvShopList = null;
  }
}
