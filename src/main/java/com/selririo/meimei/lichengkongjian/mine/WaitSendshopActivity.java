/*
 * Shows the order list for the 待发货 tab by handing the pull-to-refresh list and the root layout to
 * OrderShowUtils. initView injects the views first and only then calls processData, because
 * processData uses the injected fields at once. The OrderShowUtils it creates is kept in
 * showUtils, so that onActivityResult can pass returned results to OrderShowUtils.detailFinish
 * together with the same list helper.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.businessutils.OrderShowUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;

public class WaitSendshopActivity extends InterActivity {
    /**
     * Created in processData; it stays null until initView has run.
     */
    OrderShowUtils showUtils;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.tv_title)
    TextView tvTtitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaitSendshopActivity.this.finish();
            }
        });
        // The settings icon is not used here, so it is removed from the layout instead of only
        // being made invisible.
        ivSet.setVisibility(View.GONE);
        tvTtitle.setText("待发货");
        showUtils = new OrderShowUtils(this, this, pullRefreshList);
        // The literal 2 and the root layout are passed to showOrder as given.
        showUtils.showOrder(2, rootView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, along with the helper that is
        // showing the list.
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_waitsendshop;
    }
}
