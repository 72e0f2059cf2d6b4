/*
 * Lists orders in a fragment by handing its list and root layout to OrderShowUtils with the value
 * 1. Activity results are forwarded to OrderShowUtils.detailFinish. Views are bound in
 * onCreateView right after the base class returns the view, and bound again in initView before the
 * helper is created.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.businessutils.OrderShowUtils;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;

public class WaitPayFragment extends InterFragment {
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Set in initView and passed to detailFinish. It is null if a result arrives before initView
     * runs.
     */
    OrderShowUtils showUtils;

    @Override
    protected int initResourceID() {
        // Shares the order-list layout with ShopOrderFragment, WaitReceivedFragment and
        // WaitSendFragment.
        return R.layout.activity_orderlist;
    }

    @Override
    protected void initView() {

        // Binds against the fragment's view field. This ensures pullRefreshList is set before the
        // helper takes it.
        ButterKnife.inject(this, view);
        showUtils = new OrderShowUtils(this, context, pullRefreshList);
        // The value 1 selects which orders the helper shows. WaitSendFragment passes 2 and
        // WaitReceivedFragment passes 3.
        showUtils.showOrder(1, rootView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the base class create the view first, since binding needs the finished view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the returned view before handing it to the framework, so the fields are already
        // set when onCreateView returns.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base teardown, so no stale view stays referenced.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request code and data to the shared handler, along with the helper from
        // initView.
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }

}
