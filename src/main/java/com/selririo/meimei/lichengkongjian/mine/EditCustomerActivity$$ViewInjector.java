/*
 * Binds EditCustomerActivity's six view fields by id from the given source and routes clicks on
 * the back and save views to the activity's onClick. reset nulls all six fields so the views can
 * be released.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;

public class EditCustomerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.EditCustomerActivity target, Object source) {
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // hold every one of these views.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap on save runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.edtName = (EditText) finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtPhone = (EditText) finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears only the fields; the click listeners stay on the views.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.EditCustomerActivity target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.edtName = null;
    target.edtPhone = null;
    target.tvSave = null;
  }
}
