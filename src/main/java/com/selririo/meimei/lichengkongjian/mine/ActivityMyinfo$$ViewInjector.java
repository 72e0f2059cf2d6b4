/*
 * Binds the views of ActivityMyinfo's layout to its fields and routes taps on four of them to the
 * activity's onClick. inject looks up each id in source through the Finder, casts the view to the
 * field's declared type and stores it on the target. reset nulls every field that inject assigned.
 * inject must run before the activity reads any of these fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selririo.meimei.lichengkongjian.R;

public class ActivityMyinfo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityMyinfo target, Object source) {
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tv_sub = (TextView) finder.findRequiredView(source, R.id.tv_suninfo, "field 'tv_sub'");
    // One local is reused for each clickable view, so a single lookup both fills the field and
    // receives the listener.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = (RoundedImageView) view;
    // The listener forwards the tapped view to target.onClick, which picks the action from the
    // view id; the debouncing base class drops repeat taps that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName' and method 'onClick'");
    target.tvNickName = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // tvGender only displays the gender text and gets no listener; the tappable row is tvSex.
    target.tvGender = (TextView) finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onClick'");
    target.rlPassword = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.rlBottom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.svScrollView = (ScrollView) finder.findRequiredView(source, R.id.sv_scrollView, "field 'svScrollView'");
    // The field name and the id differ here: tvBuyName is bound to R.id.tv_name, so search by id
    // when tracing the layout.
    target.tvBuyName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvBuyName'");
    target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rlClearCache = (RelativeLayout) finder.findRequiredView(source, R.id.rl_clearCache, "field 'rlClearCache'");
    target.rlLoginOut = (RelativeLayout) finder.findRequiredView(source, R.id.rl_loginOut, "field 'rlLoginOut'");
  }

  /**
   * After this runs the activity holds no view references, and any field access before another
   * inject sees null.
   */
  public static void reset(ActivityMyinfo target) {
    target.tv_title = null;
    target.ivBack = null;
    target.tv_sub = null;
    target.ivPhoto = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvSex = null;
    target.rlPassword = null;
    target.rlBottom = null;
    target.svScrollView = null;
    target.tvBuyName = null;
    target.rootView = null;
    target.rlClearCache = null;
    target.rlLoginOut = null;
  }
}
