/*
 * Tab of the order screen that shows the full order list. Once its views are bound, it hands the
 * list and root layout to an OrderShowUtils with the value 0 to load and display orders. Activity
 * results are forwarded to OrderShowUtils.detailFinish together with that helper. The bindings are
 * cleared when the fragment's view is destroyed.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.businessutils.OrderShowUtils;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;

public class AllOrderFragment extends InterFragment {
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;

    OrderShowUtils showUtils;

    @Override
    protected void initView() {
        // Binds against the fragment's own inflated view, which must already exist when initView
        // runs.
        ButterKnife.inject(this, view);
        processData();
    }

    private void processData() {
        showUtils = new OrderShowUtils(this, context, pullRefreshList);
        showUtils.showOrder(0, rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the old view tree is not held after it is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper receives the request code and result data along with its own instance, so it
        // can react to a finished detail screen.
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }

    @Override
    protected int initResourceID() {
        return R.layout.activity_orderlist;
    }
}
