/*
 * Binds PhysicalStoreActivity's annotated view fields for ButterKnife. inject looks up each view
 * by id in the source and assigns it to the matching field, and reset clears them all to null.
 * ButterKnife.inject(this) in the activity ends up here. findRequiredView fails with the quoted
 * field description if an id is not found in the inflated layout.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.MyListView;

public class PhysicalStoreActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final PhysicalStoreActivity target, Object source) {
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mIvBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mTvVerify = (TextView) finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify'");
        target.mRlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mIvStore = (ImageView) finder.findRequiredView(source, R.id.iv_store, "field 'mIvStore'");
        target.mMlvStor = (MyListView) finder.findRequiredView(source, R.id.mlv_stor, "field 'mMlvStor'");
        target.mActivityPhysicalStore = (LinearLayout) finder.findRequiredView(source, R.id.activity_physical_store, "field 'mActivityPhysicalStore'");
    }

    public static void reset(PhysicalStoreActivity target) {
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvVerify = null;
        target.mRlTitle = null;
        target.mIvStore = null;
        target.mMlvStor = null;
        target.mActivityPhysicalStore = null;
    }
}
