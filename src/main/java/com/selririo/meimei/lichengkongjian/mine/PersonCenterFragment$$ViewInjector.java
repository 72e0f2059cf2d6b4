/*
 * Binds every view that PersonCenterFragment needs from a layout source onto the fragment's
 * fields, attaches click handlers, and clears those fields again on teardown. inject runs once per
 * created view hierarchy. Each id is resolved through the ButterKnife Finder, cast to the field's
 * declared type and stored on the target. Clickable ids get a DebouncingOnClickListener that
 * forwards to onClickDetail, onClick, onClickSet, Login or onClickAboutus. reset must follow the
 * destruction of that hierarchy, and the fragment's null checks on rlMyInfo and tvAccount rely on
 * it having run.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selririo.meimei.lichengkongjian.R;

/**
 * Holds no state: both methods are static and act only on the target passed in.
 */
public class PersonCenterFragment$$ViewInjector {
  /**
   * If any id is missing from source, findRequiredView throws, and the description string names
   * the field and method involved. So a layout change that drops one of these ids breaks the whole
   * bind rather than leaving a single field null. A view of the wrong class fails at its cast
   * instead. No lookup depends on an earlier one, since each step reads only source.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.PersonCenterFragment target, Object source) {
    // Reused for each id that gets both a field and a listener: the lookup result is stored on the
    // target and then given its listener.
    View view;
    target.ivHeadImage = (RoundedImageView) finder.findRequiredView(source, R.id.iv_headImage, "field 'ivHeadImage'");
    target.tvAccount = (TextView) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    // rl_myInfo calls onClickDetail with no argument; that method, not this binding, checks
    // whether the user is logged in.
    view = finder.findRequiredView(source, R.id.rl_myInfo, "field 'rlMyInfo' and method 'onClickDetail'");
    target.rlMyInfo = (RelativeLayout) view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDetail();
        }
      });
    target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.ivLeft1 = (ImageView) finder.findRequiredView(source, R.id.iv_left1, "field 'ivLeft1'");
    target.tvWaitPay = (TextView) finder.findRequiredView(source, R.id.tv_waitPay, "field 'tvWaitPay'");
    // rl_1 to rl_11, rl_rank, rl_customer, rl_suggest, rl_customer1, rl_score, rl_vip, wp, wd and
    // wg all forward the clicked view to the single onClick(View), which tells them apart by
    // getId().
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onClick'");
    target.rl1 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is passed on so that the switch in onClick can read its id.
          target.onClick(p0);
        }
      });
    target.ivLeft2 = (ImageView) finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.tvWaitSend = (TextView) finder.findRequiredView(source, R.id.tv_waitSend, "field 'tvWaitSend'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onClick'");
    target.rl2 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // ivLeft0 is bound between the rl_2 and rl_3 rows, so the digit in an icon's name does not
    // match the row it sits in.
    target.ivLeft0 = (ImageView) finder.findRequiredView(source, R.id.iv_left0, "field 'ivLeft0'");
    target.tvWaitRecive = (TextView) finder.findRequiredView(source, R.id.tv_waitRecive, "field 'tvWaitRecive'");
    view = finder.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onClick'");
    target.rl3 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivLeft4 = (ImageView) finder.findRequiredView(source, R.id.iv_left4, "field 'ivLeft4'");
    target.tvAllOrder = (TextView) finder.findRequiredView(source, R.id.tv_allOrder, "field 'tvAllOrder'");
    view = finder.findRequiredView(source, R.id.rl_4, "field 'rl4' and method 'onClick'");
    target.rl4 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivLeft5 = (ImageView) finder.findRequiredView(source, R.id.iv_left5, "field 'ivLeft5'");
    target.tvMyLove = (TextView) finder.findRequiredView(source, R.id.tv_myLove, "field 'tvMyLove'");
    view = finder.findRequiredView(source, R.id.rl_5, "field 'rl5' and method 'onClick'");
    target.rl5 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivLeft6 = (ImageView) finder.findRequiredView(source, R.id.iv_left6, "field 'ivLeft6'");
    target.tvRefund = (TextView) finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund'");
    view = finder.findRequiredView(source, R.id.rl_6, "field 'rl6' and method 'onClick'");
    target.rl6 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivLeft7 = (ImageView) finder.findRequiredView(source, R.id.iv_left7, "field 'ivLeft7'");
    target.tvCallWorker = (TextView) finder.findRequiredView(source, R.id.tv_callWorker, "field 'tvCallWorker'");
    view = finder.findRequiredView(source, R.id.rl_7, "field 'rl7' and method 'onClick'");
    target.rl7 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rootView gets no listener; the fragment only toggles its visibility in onResume.
    target.rootView = (LinearLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rl_8, "field 'rl8' and method 'onClick'");
    target.rl8 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_9, "field 'rl9' and method 'onClick'");
    target.rl9 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivLeft9 = (ImageView) finder.findRequiredView(source, R.id.iv_left9, "field 'ivLeft9'");
    target.tvHistory = (TextView) finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.rl_10, "field 'rl10' and method 'onClick'");
    target.rl10 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Fields with the m prefix bind the same way; the description string carries the field name,
    // not the id.
    target.mIvLeft8 = (ImageView) finder.findRequiredView(source, R.id.iv_left8, "field 'mIvLeft8'");
    target.mTvMyHist = (TextView) finder.findRequiredView(source, R.id.tv_myHist, "field 'mTvMyHist'");
    target.mIvLeft11 = (ImageView) finder.findRequiredView(source, R.id.iv_left11, "field 'mIvLeft11'");
    target.mTvAllseller = (TextView) finder.findRequiredView(source, R.id.tv_allseller, "field 'mTvAllseller'");
    view = finder.findRequiredView(source, R.id.rl_11, "field 'mRl11' and method 'onClick'");
    target.mRl11 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvLeft10 = (ImageView) finder.findRequiredView(source, R.id.iv_left10, "field 'mIvLeft10'");
    target.mTvAddressManager = (TextView) finder.findRequiredView(source, R.id.tv_addressManager, "field 'mTvAddressManager'");
    // These three badge TextViews hold order counts, which the fragment hides or fills from each
    // detail response.
    target.tvWaitPayNumber = (TextView) finder.findRequiredView(source, R.id.tv_waitPayNumber, "field 'tvWaitPayNumber'");
    target.tvWaitSendNumber = (TextView) finder.findRequiredView(source, R.id.tv_waitSendNumber, "field 'tvWaitSendNumber'");
    target.tvWaitReciveNumber = (TextView) finder.findRequiredView(source, R.id.tv_waitReciveNumber, "field 'tvWaitReciveNumber'");
    view = finder.findRequiredView(source, R.id.rl_rank, "field 'mRank' and method 'onClick'");
    target.mRank = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_customer and rl_customer1 share the onClick handler, but the switch there sends them to
    // different screens.
    view = finder.findRequiredView(source, R.id.rl_customer, "field 'rl_customer' and method 'onClick'");
    target.rl_customer = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_set is an ImageView rather than a layout, and it calls onClickSet without passing the
    // view.
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClickSet'");
    target.ivSet = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSet();
        }
      });
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_suggest, "field 'rlSuggest' and method 'onClick'");
    target.rlSuggest = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.bt_detail = (Button) finder.findRequiredView(source, R.id.bt_detail, "field 'bt_detail'");
    target.iv_myinfo = (ImageView) finder.findRequiredView(source, R.id.iv_myinfo, "field 'iv_myinfo'");
    // view_top, view_customer and view_customer1 are stored as plain View, so no cast is applied
    // and a widget of any class with these ids will bind.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_customer = finder.findRequiredView(source, R.id.view_customer, "field 'view_customer'");
    // tv_login calls Login(), which starts the login screen.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'Login'");
    target.tv_login = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Login();
        }
      });
    target.ll_special = (LinearLayout) finder.findRequiredView(source, R.id.ll_special, "field 'll_special'");
    view = finder.findRequiredView(source, R.id.rl_customer1, "field 'rl_customer1' and method 'onClick'");
    target.rl_customer1 = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.view_customer1 = finder.findRequiredView(source, R.id.view_customer1, "field 'view_customer1'");
    view = finder.findRequiredView(source, R.id.rl_score, "field 'rl_score' and method 'onClick'");
    target.rl_score = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_vip's handler does nothing until a detail response has been stored in the fragment's
    // mUserBean.
    view = finder.findRequiredView(source, R.id.rl_vip, "field 'rl_vip' and method 'onClick'");
    target.rl_vip = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, ids get only a listener and nothing is stored on the target, which is why
    // reset has no line for rl_aboutus, wp, wd or wg.
    view = finder.findRequiredView(source, R.id.rl_aboutus, "method 'onClickAboutus'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // This is the one clickable entry whose handler skips the login gate, because
          // onClickAboutus opens its page directly.
          target.onClickAboutus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wp, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wd, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wg, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment no longer references views
   * of a destroyed hierarchy. The listeners stay on the views themselves and go away with them.
   * Call this only after inject has bound the same target.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.PersonCenterFragment target) {
    target.ivHeadImage = null;
    target.tvAccount = null;
    target.rlMyInfo = null;
    target.tvMoney = null;
    target.ivLeft1 = null;
    target.tvWaitPay = null;
    target.rl1 = null;
    target.ivLeft2 = null;
    target.tvWaitSend = null;
    target.rl2 = null;
    target.ivLeft0 = null;
    target.tvWaitRecive = null;
    target.rl3 = null;
    target.ivLeft4 = null;
    target.tvAllOrder = null;
    target.rl4 = null;
    target.ivLeft5 = null;
    target.tvMyLove = null;
    target.rl5 = null;
    target.ivLeft6 = null;
    target.tvRefund = null;
    target.rl6 = null;
    target.ivLeft7 = null;
    target.tvCallWorker = null;
    target.rl7 = null;
    // Fields are cleared in the order inject assigned them, so a binding added to one method can
    // be matched line by line in the other.
    target.rootView = null;
    target.rl8 = null;
    target.rl9 = null;
    target.ivLeft9 = null;
    target.tvHistory = null;
    target.rl10 = null;
    target.mIvLeft8 = null;
    target.mTvMyHist = null;
    target.mIvLeft11 = null;
    target.mTvAllseller = null;
    target.mRl11 = null;
    target.mIvLeft10 = null;
    target.mTvAddressManager = null;
    target.tvWaitPayNumber = null;
    target.tvWaitSendNumber = null;
    target.tvWaitReciveNumber = null;
    target.mRank = null;
    target.rl_customer = null;
    target.ivSet = null;
    target.ivBack = null;
    target.rlSuggest = null;
    target.bt_detail = null;
    target.iv_myinfo = null;
    target.view_top = null;
    target.view_customer = null;
    target.tv_login = null;
    target.ll_special = null;
    target.rl_customer1 = null;
    target.view_customer1 = null;
    target.rl_score = null;
    target.rl_vip = null;
  }
}
