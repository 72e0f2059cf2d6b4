/*
 * Binds the feedback screen's views to fields of ActivitySuggest and attaches its click handlers.
 * inject looks up each view by resource id through the Finder and casts it to the field's widget
 * type. The post button, the four delete buttons and the submit button each also get a
 * DebouncingOnClickListener that calls back into the activity. reset later clears every field it
 * filled.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;

public class ActivitySuggest$$ViewInjector {
  /**
   * Source is whatever the Finder searches, here the activity itself. findRequiredView throws when
   * an id is absent from the inflated layout, and the quoted text names the field for that error,
   * so every id below must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ActivitySuggest target, Object source) {
    View view;
    target.ivBack = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.etReason = (android.widget.EditText) finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    // The add-picture button is stored and also wired to Onclick, which opens the image picker
    // sized to the free slots.
    view = finder.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'Onclick'");
    target.ivPost = (android.widget.ImageView) view;
    // ButterKnife's debouncing listener drops taps that arrive while an earlier debounced click is
    // still being handled, so a double tap opens the picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.Onclick();
        }
      });
    target.iv_a = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_a, "field 'iv_a'");
    target.iv_b = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_b, "field 'iv_b'");
    target.iv_c = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_c, "field 'iv_c'");
    target.iv_d = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_d, "field 'iv_d'");
    target.rr_a = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rr_a, "field 'rr_a'");
    target.rr_b = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rr_b, "field 'rr_b'");
    target.rr_c = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rr_c, "field 'rr_c'");
    target.rr_d = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rr_d, "field 'rr_d'");
    // All four delete buttons call the same delete(View) method, which chooses a slot by the
    // view's id, so the clicked View must be passed through unchanged.
    view = finder.findRequiredView(source, R.id.iva_delete, "field 'ivaDelete' and method 'delete'");
    target.ivaDelete = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivb_delete, "field 'ivbDelete' and method 'delete'");
    target.ivbDelete = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivc_delete, "field 'ivcDelete' and method 'delete'");
    target.ivcDelete = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ivd_delete, "field 'ivdDelete' and method 'delete'");
    target.ivdDelete = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.delete(v);
        }
      });
    // Submit is wired to sub, which validates the text before any upload starts.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'sub'");
    target.tvSubmit = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sub();
        }
      });
  }

  /**
   * Nulls only the fields set in inject; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.ActivitySuggest target) {
    target.ivBack = null;
    target.tvTitle = null;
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
  }
}
