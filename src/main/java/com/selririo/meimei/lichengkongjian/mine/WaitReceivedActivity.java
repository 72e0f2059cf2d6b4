/*
 * Shows a full-screen order list titled 待收货. initView binds the views, makes the back icon finish
 * the activity, hides the settings icon, and lets OrderShowUtils load orders with the value 3.
 * This is the same value WaitReceivedFragment uses. Activity results go to
 * OrderShowUtils.detailFinish with the same helper.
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

public class WaitReceivedActivity extends InterActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Created in processData. onActivityResult passes it on as it is, so it is null until initView
     * has run.
     */
    OrderShowUtils showUtils;

    @Override
    protected int initContentView() {
        // WaitRefundActivity uses this same layout, so both screens bind the same five ids.
        return R.layout.activity_waitreceivedshop;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        // Binds with the activity as source. The layout must already be set, which the base class
        // does using initContentView.
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // GONE hides the shared settings icon so that it also takes no space in the title area.
        ivSet.setVisibility(View.GONE);
        tvTitle.setText("待收货");
        // The activity is passed both as the owner and as the context.
        showUtils = new OrderShowUtils(this, WaitReceivedActivity.this, pullRefreshList);
        // rootView is handed to the helper together with the value 3.
        showUtils.showOrder(3, rootView);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result, whatever resultCode it carries, to the shared static handler.
        OrderShowUtils.detailFinish(requestCode, data, showUtils);
    }

}
