/*
 * Binds the views of ActivityMyProfit for ButterKnife. inject looks up each required view by id in
 * source, casts it and stores it in the matching field of the target, and wires the cancel-info
 * text to the activity's onClick. reset clears those same fields so the views are no longer held.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;

public class ActivityMyProfit$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityMyProfit target, Object source) {
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        View view;
        // The description string names both the field and the click handler, so an error for a
        // missing view reports both bindings.
        view = finder.findRequiredView(source, R.id.tv_cancelInfo, "field 'tvCancelInfo' and method 'onClick'");
        target.tvCancelInfo = (TextView) view;
        // DebouncingOnClickListener forwards each click to target.onClick, but drops a second
        // click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.tvTotalProfit = (TextView) finder.findRequiredView(source, R.id.tv_totalprofit, "field 'tvTotalProfit'");
        target.mRecyclerView = (SwipeRecyclerView) finder.findRequiredView(source, R.id.rc_profit, "field 'mRecyclerView'");
        target.rl_sug = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sug, "field 'rl_sug'");
    }

    public static void reset(ActivityMyProfit target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvCancelInfo = null;
        target.rootView = null;
        target.tvTotalProfit = null;
        target.mRecyclerView = null;
        target.rl_sug = null;
    }
}
