/*
 * Binds AllSellerActivity's five view fields by id from a source through a ButterKnife Finder, and
 * clears them again. inject must run before the activity uses the fields. findRequiredView is
 * given each field's description for the error it raises when a view is missing.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;

public class AllSellerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AllSellerActivity target, Object source) {
        target.tvTtitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivSet = (ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
        target.rgGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
        target.vpViewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_viewPager, "field 'vpViewPager'");
    }

    /**
     * Nulls the same five fields that inject sets, so the activity no longer holds the views.
     */
    public static void reset(AllSellerActivity target) {
        target.tvTtitle = null;
        target.ivBack = null;
        target.ivSet = null;
        target.rgGroup = null;
        target.vpViewPager = null;
    }
}
