/*
 * Fills the seven view fields of PayTypeActivity from ids found in a source and clears them again.
 * inject looks each id up as a required view through the ButterKnife Finder and casts it to the
 * declared widget type, including the custom MyListView that holds the pay methods. reset nulls
 * the same seven fields so the activity no longer keeps references to its views.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.MyListView;

public class PayTypeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.shoppingbag.PayTypeActivity target, Object source) {
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.containerList = (MyListView) finder.findRequiredView(source, R.id.container_list, "field 'containerList'");
        target.activityPayType = (LinearLayout) finder.findRequiredView(source, R.id.activity_pay_type, "field 'activityPayType'");
        target.tvNext = (TextView) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    }

    /**
     * Clears exactly the fields that inject assigned, no more and no less.
     */
    public static void reset(com.selririo.meimei.lichengkongjian.shoppingbag.PayTypeActivity target) {
        target.ivBack = null;
        target.rlTitle = null;
        target.tvName = null;
        target.tvMoney = null;
        target.containerList = null;
        target.activityPayType = null;
        target.tvNext = null;
    }
}
