/*
 * Binds the nine view fields of ActivityShowGoPay to views looked up by id in a given source. The
 * reset method sets every one of those fields back to null, so inject must run before the activity
 * uses any of them.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;

public class ActivityShowGoPay$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the source has no view with that id. The result is then cast to the field's declared type, so
   * a layout view of a different class fails at that cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ActivityShowGoPay target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
    target.btCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tvOrderPrice'");
    target.tvOrderPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    target.ivSet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mode_pay, "field 'rl_mode_pay'");
    target.rl_mode_pay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_pay_content, "field 'tv_pay_content'");
    target.tv_pay_content = (TextView) view;
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.ActivityShowGoPay target) {
    target.ivPhoto = null;
    target.btCommit = null;
    target.orderNumber = null;
    target.tvOrderPrice = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivSet = null;
    target.rl_mode_pay = null;
    target.tv_pay_content = null;
  }
}
