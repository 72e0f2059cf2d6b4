/*
 * Binds the three @InjectView fields of LogisticsListActivity by finding each id through the
 * ButterKnife Finder in source and casting the view to the field's type, and reset sets the same
 * fields back to null. inject must run before the activity uses any of them.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.TitleBarView;

public class LogisticsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.LogisticsListActivity target, Object source) {
    View view;
    // The string argument names the target field, so a failed lookup can say which binding was
    // missing.
    view = finder.findRequiredView(source, R.id.tb_titleBar, "field 'tbTitleBar'");
    target.tbTitleBar = (TitleBarView) view;
    view = finder.findRequiredView(source, R.id.lv_shopList, "field 'lvShopList'");
    target.lvShopList = (ListView) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.LogisticsListActivity target) {
    target.tbTitleBar = null;
    target.lvShopList = null;
    target.rootView = null;
  }
}
