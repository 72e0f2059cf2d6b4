/*
 * Connects each view of FastGoodsDetailActivity's layout to a field of the activity, and later
 * clears those fields. inject looks up each id through the ButterKnife Finder in source, casts the
 * view to the field's type and stores it on target. Three of the views (ll_product, tv_scan,
 * tv_addCart) also get a DebouncingOnClickListener that calls goToproduct, Scan or clickAddCart on
 * the activity. reset sets every field that inject filled back to null, so inject must have run
 * before any of these fields is read.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.CustomExpandableListView;
import com.selririo.meimei.lichengkongjian.customview.SimpleTagImageView;
import com.selririo.meimei.lichengkongjian.customview.SlideDetailsLayout;
import com.selririo.widget.FastBuyBanner;

/**
 * Has only static methods and no state; ButterKnife.inject(this) in the activity finds this class
 * by its name and calls inject.
 */
public class FastGoodsDetailActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listeners below can capture it. Views are looked up in
   * source, which is the activity itself when ButterKnife.inject(this) is used.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity target, Object source) {
    // findRequiredView throws if the id is absent from the layout; the quoted description is used
    // only in that error message. The cast throws ClassCastException if the layout declares a
    // different view type for the id.
    target.tvTitlesecond = (TextView) finder.findRequiredView(source, R.id.tv_titlesecond, "field 'tvTitlesecond'");
    target.tvTotal = (TextView) finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvMarketPrice = (TextView) finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvNeedtime = (TextView) finder.findRequiredView(source, R.id.tv_needtime, "field 'tvNeedtime'");
    target.tvDay = (TextView) finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvHour = (TextView) finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvMinute = (TextView) finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
    target.tvSecond = (TextView) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.psProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.ps_progressBar, "field 'psProgressBar'");
    target.tvAtleastnum = (TextView) finder.findRequiredView(source, R.id.tv_atleastnum, "field 'tvAtleastnum'");
    target.tvSellnum = (TextView) finder.findRequiredView(source, R.id.tv_sellnum, "field 'tvSellnum'");
    target.cdl_content = (CoordinatorLayout) finder.findRequiredView(source, R.id.cdl_content, "field 'cdl_content'");
    target.sv_switch = (SlideDetailsLayout) finder.findRequiredView(source, R.id.sv_switch, "field 'sv_switch'");
    target.ll_pull_up = (LinearLayout) finder.findRequiredView(source, R.id.ll_pull_up, "field 'll_pull_up'");
    target.sv_goods_info = (ScrollView) finder.findRequiredView(source, R.id.sv_goods_info, "field 'sv_goods_info'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.infoBanner = (FastBuyBanner) finder.findRequiredView(source, R.id.info_banner, "field 'infoBanner'");
    target.tvTitlefirst = (TextView) finder.findRequiredView(source, R.id.tv_titlefirst, "field 'tvTitlefirst'");
    target.ivIclike = (ImageView) finder.findRequiredView(source, R.id.iv_iclike, "field 'ivIclike'");
    target.tv_bag_count = (TextView) finder.findRequiredView(source, R.id.tv_bag_count, "field 'tv_bag_count'");
    target.ivShoppingBag = (ImageView) finder.findRequiredView(source, R.id.iv_shopping_bag, "field 'ivShoppingBag'");
    target.rlShoppingBag = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shopping_bag, "field 'rlShoppingBag'");
    target.ivService = (ImageView) finder.findRequiredView(source, R.id.iv_service, "field 'ivService'");
    target.tvGopay = (TextView) finder.findRequiredView(source, R.id.tv_gopay, "field 'tvGopay'");
    target.llNavBottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_nav_bottom, "field 'llNavBottom'");
    target.tvReplace = (TextView) finder.findRequiredView(source, R.id.tv_replace, "field 'tvReplace'");
    target.llReplace = (LinearLayout) finder.findRequiredView(source, R.id.ll_replace, "field 'llReplace'");
    target.ivShare = (ImageView) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.rl_nav_bottom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nav_bottom, "field 'rl_nav_bottom'");
    target.tv_currentprogress = (TextView) finder.findRequiredView(source, R.id.tv_currentprogress, "field 'tv_currentprogress'");
    target.ll_promise = (LinearLayout) finder.findRequiredView(source, R.id.ll_promise, "field 'll_promise'");
    target.mExpandableListView = (CustomExpandableListView) finder.findRequiredView(source, R.id.expand_lv_main, "field 'mExpandableListView'");
    // The view with id tv_times is cast to SimpleTagImageView, so the layout must declare that
    // type at this id.
    target.tv_times = (SimpleTagImageView) finder.findRequiredView(source, R.id.tv_times, "field 'tv_times'");
    target.ll_notstart = (RelativeLayout) finder.findRequiredView(source, R.id.ll_notstart, "field 'll_notstart'");
    target.tv_nostart = (TextView) finder.findRequiredView(source, R.id.tv_nostart, "field 'tv_nostart'");
    target.tv_typetitle = (TextView) finder.findRequiredView(source, R.id.tv_typetitle, "field 'tv_typetitle'");
    target.iv_divider = (ImageView) finder.findRequiredView(source, R.id.iv_divider, "field 'iv_divider'");
    target.rl_progress = (RelativeLayout) finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.ll_counttime = (LinearLayout) finder.findRequiredView(source, R.id.ll_counttime, "field 'll_counttime'");
    // A single reusable local, so each view with a click handler is looked up once and serves both
    // its field and its listener.
    View view;
    // The description names both the field and the method, so a missing view reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll_product, "field 'll_product' and method 'goToproduct'");
    target.ll_product = (LinearLayout) view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled, so a quick double tap calls goToproduct only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToproduct();
        }
      });
    // view_line and line_cut are stored as plain View, so no cast is done and any view type is
    // accepted at these ids.
    target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_status = (LinearLayout) finder.findRequiredView(source, R.id.ll_status, "field 'll_status'");
    target.tv_productone = (TextView) finder.findRequiredView(source, R.id.tv_productone, "field 'tv_productone'");
    target.tv_producttwo = (TextView) finder.findRequiredView(source, R.id.tv_producttwo, "field 'tv_producttwo'");
    target.tv_productinfo = (TextView) finder.findRequiredView(source, R.id.tv_productinfo, "field 'tv_productinfo'");
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // tv_scan's click calls Scan, which picks its action from the label this view shows.
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'Scan'");
    target.tv_scan = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Scan();
        }
      });
    target.layout_error = (LinearLayout) finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.rl_title = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.tv_info = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.line_cut = finder.findRequiredView(source, R.id.line_cut, "field 'line_cut'");
    // tv_addCart's click calls clickAddCart, which opens the buy dialog in add-to-cart mode.
    view = finder.findRequiredView(source, R.id.tv_addCart, "field 'tv_addCart' and method 'clickAddCart'");
    target.tv_addCart = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickAddCart();
        }
      });
    target.tv_barcode = (TextView) finder.findRequiredView(source, R.id.tv_barcode, "field 'tv_barcode'");
  }

  /**
   * Drops the activity's references to its views; the click listeners set in inject stay attached
   * to the views themselves.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity target) {
    target.tvTitlesecond = null;
    target.tvTotal = null;
    target.tvMarketPrice = null;
    target.tvNeedtime = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.psProgressBar = null;
    target.tvAtleastnum = null;
    target.tvSellnum = null;
    target.cdl_content = null;
    target.sv_switch = null;
    target.ll_pull_up = null;
    target.sv_goods_info = null;
    target.ivBack = null;
    target.infoBanner = null;
    target.tvTitlefirst = null;
    target.ivIclike = null;
    target.tv_bag_count = null;
    target.ivShoppingBag = null;
    target.rlShoppingBag = null;
    target.ivService = null;
    target.tvGopay = null;
    target.llNavBottom = null;
    target.tvReplace = null;
    target.llReplace = null;
    target.ivShare = null;
    target.rl_nav_bottom = null;
    target.tv_currentprogress = null;
    target.ll_promise = null;
    target.mExpandableListView = null;
    target.tv_times = null;
    target.ll_notstart = null;
    target.tv_nostart = null;
    target.tv_typetitle = null;
    target.iv_divider = null;
    target.rl_progress = null;
    target.ll_counttime = null;
    target.ll_product = null;
    target.view_line = null;
    target.ll_status = null;
    target.tv_productone = null;
    target.tv_producttwo = null;
    target.tv_productinfo = null;
    target.tv_title = null;
    target.tv_scan = null;
    target.layout_error = null;
    target.rl_title = null;
    target.tv_info = null;
    target.rootView = null;
    target.line_cut = null;
    target.tv_addCart = null;
    target.tv_barcode = null;
  }
}
