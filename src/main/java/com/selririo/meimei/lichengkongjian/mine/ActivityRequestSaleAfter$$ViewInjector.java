/*
 * Connects the sale-after screen's layout to the activity by looking up each view by id and
 * storing it in the matching activity field. It also attaches click listeners that forward to the
 * activity's onClick, delete and addsub methods. inject needs the content view to be in place,
 * because every lookup goes through findRequiredView on source. findRequiredView throws with the
 * given description when an id is missing from the layout. reset clears the same fields
 * afterwards, so the activity no longer holds those views.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.ListViewForScrollView;

// Generated code from Butter Knife. Do not modify!
public class ActivityRequestSaleAfter$$ViewInjector {
  /**
   * The finder knows how to search source (here the activity itself) for a view id. The quoted
   * text names the field or method that needed the view, so a missing id produces a readable error
   * instead of a later NullPointerException.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityRequestSaleAfter target, Object source) {
    // Holds views that need both a field assignment and a click listener, so each lookup happens
    // only once.
    View view;
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvSuninfo = (TextView) finder.findRequiredView(source, R.id.tv_suninfo, "field 'tvSuninfo'");
    target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.ivOrder = (ImageView) finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
    target.tvGoodsName = (TextView) finder.findRequiredView(source, R.id.tv_goodsname, "field 'tvGoodsName'");
    target.tvOrderSpecification = (TextView) finder.findRequiredView(source, R.id.tv_order_specification, "field 'tvOrderSpecification'");
    target.tvOrderPrice = (TextView) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderNumber = (TextView) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvServerTypeNone = (TextView) finder.findRequiredView(source, R.id.tv_serverTypeNone, "field 'tvServerTypeNone'");
    target.rbHuan = (RadioButton) finder.findRequiredView(source, R.id.rb_huan, "field 'rbHuan'");
    target.rbTui = (RadioButton) finder.findRequiredView(source, R.id.rb_tui, "field 'rbTui'");
    target.rgGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    // The replacement row is stored as a field and also made clickable. Its clicks go to onClick,
    // which tells this view apart from iv_post and tv_submit by id.
    view = finder.findRequiredView(source, R.id.rl_replace, "field 'rlReplace' and method 'onClick'");
    target.rlReplace = (RelativeLayout) view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.lvListview = (ListViewForScrollView) finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
    target.tvProblemDescNone = (TextView) finder.findRequiredView(source, R.id.tv_problemDescNone, "field 'tvProblemDescNone'");
    target.lineNone = finder.findRequiredView(source, R.id.lineNone, "field 'lineNone'");
    target.etInput = (EditText) finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.rlProblemDesc = (RelativeLayout) finder.findRequiredView(source, R.id.rl_problemDesc, "field 'rlProblemDesc'");
    // The four delete icons share one handler, delete(v). It picks which photo slot to clear from
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.iva_delete, "field 'ivaDelete' and method 'delete'");
    target.ivaDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.delete(v);
        }
      });
    target.ivA = (ImageView) finder.findRequiredView(source, R.id.iv_a, "field 'ivA'");
    target.rrA = (RelativeLayout) finder.findRequiredView(source, R.id.rr_a, "field 'rrA'");
    view = finder.findRequiredView(source, R.id.ivb_delete, "field 'ivbDelete' and method 'delete'");
    target.ivbDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.delete(v);
        }
      });
    target.ivB = (ImageView) finder.findRequiredView(source, R.id.iv_b, "field 'ivB'");
    target.rrB = (RelativeLayout) finder.findRequiredView(source, R.id.rr_b, "field 'rrB'");
    view = finder.findRequiredView(source, R.id.ivc_delete, "field 'ivcDelete' and method 'delete'");
    target.ivcDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.delete(v);
        }
      });
    target.ivC = (ImageView) finder.findRequiredView(source, R.id.iv_c, "field 'ivC'");
    target.rrC = (RelativeLayout) finder.findRequiredView(source, R.id.rr_c, "field 'rrC'");
    view = finder.findRequiredView(source, R.id.ivd_delete, "field 'ivdDelete' and method 'delete'");
    target.ivdDelete = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.delete(v);
        }
      });
    target.ivD = (ImageView) finder.findRequiredView(source, R.id.iv_d, "field 'ivD'");
    target.rrD = (RelativeLayout) finder.findRequiredView(source, R.id.rr_d, "field 'rrD'");
    // The add-photo icon and the submit text both route through onClick, where iv_post starts the
    // permission chain and tv_submit starts submission.
    view = finder.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'onClick'");
    target.ivPost = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.rlCancelNum = (RelativeLayout) finder.findRequiredView(source, R.id.rl_cancelnum, "field 'rlCancelNum'");
    target.tvRequestCount = (TextView) finder.findRequiredView(source, R.id.tv_requestCount, "field 'tvRequestCount'");
    target.tv_cancelInfo = (TextView) finder.findRequiredView(source, R.id.tv_cancelInfo, "field 'tv_cancelInfo'");
    target.rl_sug = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sug, "field 'rl_sug'");
    // The minus and plus icons have no fields, only listeners. addsub switches on the id to
    // decrease or increase the requested return quantity.
    view = finder.findRequiredView(source, R.id.iv_sub, "method 'addsub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.addsub(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'addsub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.addsub(v);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity stops referencing the views. The click
   * listeners stay attached to the views themselves, and iv_sub and iv_add have no fields to
   * clear.
   */
  public static void reset(ActivityRequestSaleAfter target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSuninfo = null;
    target.rlTitle = null;
    target.ivOrder = null;
    target.tvGoodsName = null;
    target.tvOrderSpecification = null;
    target.tvOrderPrice = null;
    target.tvOrderNumber = null;
    target.tvServerTypeNone = null;
    target.rbHuan = null;
    target.rbTui = null;
    target.rgGroup = null;
    target.rlReplace = null;
    target.lvListview = null;
    target.tvProblemDescNone = null;
    target.lineNone = null;
    target.etInput = null;
    target.rlProblemDesc = null;
    target.ivaDelete = null;
    target.ivA = null;
    target.rrA = null;
    target.ivbDelete = null;
    target.ivB = null;
    target.rrB = null;
    target.ivcDelete = null;
    target.ivC = null;
    target.rrC = null;
    target.ivdDelete = null;
    target.ivD = null;
    target.rrD = null;
    target.ivPost = null;
    target.tvSubmit = null;
    target.rlCancelNum = null;
    target.tvRequestCount = null;
    target.tv_cancelInfo = null;
    target.rl_sug = null;
  }
}
