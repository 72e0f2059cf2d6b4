/*
 * Wires the refund detail screen's nine view fields to their layout ids, and clears them again.
 * inject casts each view found in source to its field type. With findRequiredView a missing id
 * fails at bind time, and the message names the field. reset sets every field back to null.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.TitleBarView;

public class RefunddetailActivity$$ViewInjector {
  /**
   * Must run after the activity's content view is set, since every lookup is by id in source.
   */
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.RefunddetailActivity target, Object source) {
    target.tbTitleBar = (TitleBarView) finder.findRequiredView(source, R.id.tb_titleBar, "field 'tbTitleBar'");
    target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvReturnMoney = (TextView) finder.findRequiredView(source, R.id.tv_returnMoney, "field 'tvReturnMoney'");
    target.tvRefundReason = (TextView) finder.findRequiredView(source, R.id.tv_refundReason, "field 'tvRefundReason'");
    target.tvApplyTime = (TextView) finder.findRequiredView(source, R.id.tv_applyTime, "field 'tvApplyTime'");
    target.tvRefundStateNone = (TextView) finder.findRequiredView(source, R.id.tv_refundStateNone, "field 'tvRefundStateNone'");
    target.tvStateFinish = (TextView) finder.findRequiredView(source, R.id.tv_stateFinish, "field 'tvStateFinish'");
    target.tvStateDesc = (TextView) finder.findRequiredView(source, R.id.tv_stateDesc, "field 'tvStateDesc'");
    target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  /**
   * Call only once the views are no longer used; any later access to these fields sees null.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.RefunddetailActivity target) {
    target.tbTitleBar = null;
    target.tvMoney = null;
    target.tvReturnMoney = null;
    target.tvRefundReason = null;
    target.tvApplyTime = null;
    target.tvRefundStateNone = null;
    target.tvStateFinish = null;
    target.tvStateDesc = null;
    target.rootView = null;
  }
}
