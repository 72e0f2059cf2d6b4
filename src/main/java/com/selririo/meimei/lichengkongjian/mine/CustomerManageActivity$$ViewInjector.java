/*
 * Binds four views of CustomerManageActivity's layout into its fields and routes clicks on the
 * back, delete and add views to the activity's single onClick, which tells them apart by view id.
 * inject must run before any of those fields are read; CustomerManageActivity.initView calls it
 * through ButterKnife.inject, and reset nulls the same fields again.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;

public class CustomerManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.CustomerManageActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id is caught at injection time rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
    target.back = (android.widget.ImageView) view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a double
    // tap on delete does not toggle the mode twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list is bound without a click handler; only the three other views get listeners.
    target.listcustomer = (android.widget.ListView) finder.findRequiredView(source, R.id.list_customer, "field 'listcustomer'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selririo.meimei.lichengkongjian.mine.CustomerManageActivity target) {
    target.back = null;
    target.iv_delete = null;
    target.listcustomer = null;
    target.tv_add = null;
  }
}
