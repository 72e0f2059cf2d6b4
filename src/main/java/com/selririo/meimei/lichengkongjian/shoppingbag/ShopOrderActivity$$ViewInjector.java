/*
 * Binds ShopOrderActivity's annotated view fields to views found by id in a source, and clears
 * them again. inject fills the fields and reset nulls the same nine, so the two lists must be kept
 * in step when a field is added or removed.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.MyListView;

public class ShopOrderActivity$$ViewInjector {
    /**
     * ButterKnife.inject(this) in initView reaches this method, with the activity as source.
     * findRequiredView fails with the quoted field description when an id is absent from the
     * inflated layout. Each cast must match the real view type in activity_shop_order, or the
     * assignment throws.
     */
    public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.shoppingbag.ShopOrderActivity target, Object source) {
        target.mIvBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mRlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvPayType = (TextView) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
        target.mContainerList = (MyListView) finder.findRequiredView(source, R.id.container_list, "field 'mContainerList'");
        target.mIvPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvModule = (ImageView) finder.findRequiredView(source, R.id.iv_module, "field 'mIvModule'");
        target.mTvDone = (TextView) finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone'");
        target.mActivityPayType = (LinearLayout) finder.findRequiredView(source, R.id.activity_pay_type, "field 'mActivityPayType'");
    }

    /**
     * Drops every reference inject set; after this, any access to these fields in the activity
     * reads null.
     */
    public static void reset(com.selririo.meimei.lichengkongjian.shoppingbag.ShopOrderActivity target) {
        target.mIvBack = null;
        target.mRlTitle = null;
        target.mTvName = null;
        target.mTvPayType = null;
        target.mContainerList = null;
        target.mIvPhoto = null;
        target.mIvModule = null;
        target.mTvDone = null;
        target.mActivityPayType = null;
    }

}
