/*
 * Fragment that shows the recommended-order list. initView binds the views, then hands the list
 * and root layout to an OrderShowUtils, which loads and shows the orders. Results coming back from
 * an order detail screen are passed to that same helper.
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

public class RecommerOrderFragment extends InterFragment {
    OrderShowUtils showUtils;

    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;


    @Override
    protected void initView() {
        ButterKnife.inject(this, view);
        processData();
    }

    private void processData() {
        showUtils = new OrderShowUtils(this, context, pullRefreshList);
        showUtils.showOrder(6, rootView); // 推荐的订单状态为6
    }

    @Override
    protected int initResourceID() {
        return R.layout.activity_orderlist;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment keeps no references to a destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }
}
