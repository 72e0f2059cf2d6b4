/*
 * Shows a pull-to-refresh list of orders under the "awaiting payment" title and leaves loading and
 * display to OrderShowUtils. initView injects the views and builds the helper. Results from
 * screens opened from the list are passed to OrderShowUtils.detailFinish together with that
 * helper.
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

public class GoPay extends InterActivity implements View.OnClickListener {
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.tv_title)
    TextView tvTtitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;

    OrderShowUtils showUtils;

    @Override
    protected int initContentView() {
        return R.layout.activity_gopay;
    }

    @Override
    protected void initView() {
        // Injection comes first because processData uses ivBack, ivSet, tvTtitle and the list.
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
        ivSet.setVisibility(View.GONE);
        tvTtitle.setText("待付款");
        showUtils=new OrderShowUtils(this,this,pullRefreshList);
        // showOrder gets 1 and rootView; which orders 1 selects is decided inside OrderShowUtils.
        showUtils.showOrder(1,rootView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on showUtils having been built in initView; every result is handed over, whatever
        // its request code.
        OrderShowUtils.detailFinish(requestCode,data,showUtils);
    }
}
