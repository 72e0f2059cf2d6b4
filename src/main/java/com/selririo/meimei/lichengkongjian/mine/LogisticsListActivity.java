/*
 * Lists the shipments of one order. initView binds views with ButterKnife, then processData wires
 * the title bar's back button, reads the orderId extra and sends a SendTraceRequestFilter for it.
 * On success the filter's responseBean list becomes the adapter data, or a no-data view is added
 * when that list is empty. A tapped row opens ActivityShopSendTrace with the SendTraceBean at that
 * position, taken from the filter's sendTraceList. The filter field is shared by the request and
 * the click handler.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.LogisticsAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.LogisticstBean;
import com.selririo.meimei.lichengkongjian.been.SendTraceBean;
import com.selririo.network.filter.SendTraceRequestFilter;
import com.selririo.network.responsebean.SendTraceResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListActivity extends InterActivity implements View.OnClickListener {

    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.tb_titleBar)
    TitleBarView tbTitleBar;

    LogisticsAdapter adapter;

    List<LogisticstBean> adapterItemList = new ArrayList<>();
    private String orderId;
    @InjectView(R.id.lv_shopList)
    ListView lvShopList;
    /**
     * Assigned in requestNet; the item click listener reads sendTraceList from it, and rows only
     * appear after a successful response through this same filter.
     */
    SendTraceRequestFilter filter;

    @Override
    protected int initContentView() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initView() {
        // inject fills rootView, tbTitleBar and lvShopList, which processData uses, so it must
        // come first.
        ButterKnife.inject(this);
        processData();
    }

    private void processData() {
        tbTitleBar.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false makes finishUI close the screen without setting a result.
                finishUI(false);
            }
        });
        tbTitleBar.setCenterName("查看物流");
        orderId = getIntent().getStringExtra("orderId");
        initListView();
        //请求网络
        requestNet();
    }

    private void initListView() {
        lvShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty sendTraceList makes taps do nothing; otherwise position indexes
                // straight into it, so the third row reads element 2.
                int size = filter.sendTraceList.size();
                if (size == 0) {
                    return;
                }
                SendTraceBean traceBean = filter.sendTraceList.get(position);
                jmpToTraceUI(traceBean);
            }
        });
    }

    private void jmpToTraceUI(SendTraceBean traceBean) {

        Intent intent = new Intent(this, ActivityShopSendTrace.class);
        // The bean is passed as an intent extra, so SendTraceBean has to be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("traceBean", traceBean);
        startActivity(intent);

    }

    private void requestNet() {
        filter = new SendTraceRequestFilter(this);
        filter.requestBean.order_id = orderId;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SendTraceResponseBean>() {
            @Override
            public void onSuccess(SendTraceResponseBean bean) {
                // The field is replaced by the filter's list instead of being filled, so the
                // adapter is built over whichever list is current when processAdapter first runs.
                adapterItemList = filter.responseBean;
                if (adapterItemList.size() > 0) {
                    processAdapter();
                } else {
                    filter.AddNoDataUI();
                }
            }

            @Override
            public void onFailed(View rootView, RequestError e, int code) {

                ToastUtils.showToast(e.mess);
            }
        });
    }

    /**
     * 处理适配器
     */
    private void processAdapter() {
        // The first successful response creates and attaches the adapter; later calls only notify
        // it that its data changed.
        if (adapter == null) {
            adapter = new LogisticsAdapter(adapterItemList);
            lvShopList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 完成ui操作
     *
     * @param isOk
     */
    public void finishUI(boolean isOk) {
        // Only isOk true returns RESULT_OK with the extra "state" set to 1; otherwise finish runs
        // with no result set.
        if (isOk) {
            Intent intent = new Intent();
            intent.putExtra("state", 1);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
