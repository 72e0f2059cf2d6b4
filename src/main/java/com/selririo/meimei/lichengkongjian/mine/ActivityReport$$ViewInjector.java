/*
 * Binds the report screen's views from a source to the matching fields of an ActivityReport and
 * wires their clicks, using ButterKnife's Finder to look up each view by resource id. Click
 * listeners route the post icon to Onclick, the four delete icons to delete(v), the submit text to
 * sub, and the reason row to showReason. reset clears every bound field, but it leaves the
 * listeners in place on the views.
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

public class ActivityReport$$ViewInjector {
  /**
   * target is final so that the anonymous click listeners below can capture it. The finder decides
   * how source is searched, which lets the same code bind an activity or another view holder.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityReport target, Object source) {
    // Each findRequiredView call takes a description string. That string names the field, and the
    // method where one is bound, so the error raised when the id is missing from source says what
    // could not be bound.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivSet = (ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    target.etReason = (EditText) finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    View view;
    // One looked-up view serves both purposes: it is stored in the field and it also gets the
    // click listener, so the lookup happens only once.
    view = finder.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'Onclick'");
    target.ivPost = (ImageView) view;
    // ButterKnife's debouncing listener is used, so a fast double tap on this view runs the
    // handler once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.Onclick();
        }
      });
    // The four picture views and their four container layouts are bound in a, b, c, d order.
    // ActivityReport builds its free-slot lists in this same order.
    target.iv_a = (ImageView) finder.findRequiredView(source, R.id.iv_a, "field 'iv_a'");
    target.iv_b = (ImageView) finder.findRequiredView(source, R.id.iv_b, "field 'iv_b'");
    target.iv_c = (ImageView) finder.findRequiredView(source, R.id.iv_c, "field 'iv_c'");
    target.iv_d = (ImageView) finder.findRequiredView(source, R.id.iv_d, "field 'iv_d'");
    target.rr_a = (RelativeLayout) finder.findRequiredView(source, R.id.rr_a, "field 'rr_a'");
    target.rr_b = (RelativeLayout) finder.findRequiredView(source, R.id.rr_b, "field 'rr_b'");
    target.rr_c = (RelativeLayout) finder.findRequiredView(source, R.id.rr_c, "field 'rr_c'");
    target.rr_d = (RelativeLayout) finder.findRequiredView(source, R.id.rr_d, "field 'rr_d'");
    view = finder.findRequiredView(source, R.id.iva_delete, "field 'ivaDelete' and method 'delete'");
    target.ivaDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // All four delete icons share one handler. Each passes the clicked view, and delete
          // tells them apart by the view's id.
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivb_delete, "field 'ivbDelete' and method 'delete'");
    target.ivbDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivc_delete, "field 'ivcDelete' and method 'delete'");
    target.ivcDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivd_delete, "field 'ivdDelete' and method 'delete'");
    target.ivdDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'sub'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.sub();
        }
      });
    target.tvReason = (TextView) finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    // The reason row gets a click handler but no field. For that reason reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rl_showreason, "method 'showReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.showReason();
        }
      });
  }

  /**
   * reset nulls all 19 view fields that inject assigned, so the target holds no references to the
   * views after the reset.
   */
  public static void reset(ActivityReport target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivSet = null;
    target.etReason = null;
    target.ivPost = null;
    target.iv_a = null;
    target.iv_b = null;
    target.iv_c = null;
    target.iv_d = null;
    target.rr_a = null;
    target.rr_b = null;
    target.rr_c = null;
    target.rr_d = null;
    target.ivaDelete = null;
    target.ivbDelete = null;
    target.ivcDelete = null;
    target.ivdDelete = null;
    target.tvSubmit = null;
    target.tvReason = null;
  }
}
