/*
 * Lists orders in a fragment through OrderShowUtils. initView binds the list and root layout, then
 * processData builds the helper and calls showOrder with the value 5. Activity results are passed
 * to OrderShowUtils.detailFinish together with the same helper, so the helper must exist before a
 * result comes back.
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

public class ShopOrderFragment extends InterFragment {
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Assigned in processData. It stays null until initView has run, and onActivityResult passes
     * it on as it is.
     */
    OrderShowUtils showUtils;

    @Override
    protected int initResourceID() {
        // Uses the same order-list layout as the other order fragments, so they all bind the same
        // two ids.
        return R.layout.activity_orderlist;
    }

    @Override
    protected void initView() {
        // Binds against the fragment's view field. The helper needs pullRefreshList, so this must
        // precede processData.
        ButterKnife.inject(this, view);
        processData();
    }

    private void processData() {
        showUtils = new OrderShowUtils(this, context, pullRefreshList);
        // rootView is handed to the helper along with the value 5. The sibling fragments pass 1, 2
        // and 3.
        showUtils.showOrder(5, rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed, so the fields do not keep a dead
        // view.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its resultCode, to the shared static handler.
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }

}
