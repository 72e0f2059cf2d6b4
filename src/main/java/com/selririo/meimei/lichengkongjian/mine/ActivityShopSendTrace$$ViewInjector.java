/*
 * Binds the shipment-trace screen's four text views and its list view, looking each one up by id
 * through ButterKnife's Finder. reset nulls the same five fields; no click listeners are set.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;

public class ActivityShopSendTrace$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ActivityShopSendTrace target, Object source) {
    // findRequiredView uses the description string to name the field in the error raised when the
    // id is missing from source.
    target.tvSendStateNone = (TextView) finder.findRequiredView(source, R.id.tv_sendStateNone, "field 'tvSendStateNone'");
    target.tvSendState = (TextView) finder.findRequiredView(source, R.id.tv_sendState, "field 'tvSendState'");
    target.tvSendNumber = (TextView) finder.findRequiredView(source, R.id.tv_sendNumber, "field 'tvSendNumber'");
    target.tvInfoSource = (TextView) finder.findRequiredView(source, R.id.tv_infoSource, "field 'tvInfoSource'");
    target.lvList = (ListView) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
  }

  public static void reset(ActivityShopSendTrace target) {
    target.tvSendStateNone = null;
    target.tvSendState = null;
    target.tvSendNumber = null;
    target.tvInfoSource = null;
    target.lvList = null;
  }
}
