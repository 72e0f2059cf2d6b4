/*
 * Binds the five views that WaitSendshopActivity declares with @InjectView to views looked up by
 * id in a source, and releases them again. inject fetches each id through the ButterKnife Finder
 * as a required view and casts it to the field's type. reset sets the same five fields back to
 * null so the activity stops holding them.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;

public class WaitSendshopActivity$$ViewInjector {
    /**
     * The quoted text passed with each id names the target field, so a failed lookup reports which
     * field it was for.
     */
    public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.WaitSendshopActivity target, Object source) {
        target.tvTtitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivSet = (ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
        target.pullRefreshList = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
        target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    }

    public static void reset(com.selririo.meimei.lichengkongjian.mine.WaitSendshopActivity target) {
        target.tvTtitle = null;
        target.ivBack = null;
        target.ivSet = null;
        target.pullRefreshList = null;
        target.rootView = null;
    }
}
