/*
 * Shows the refund list. processData sets the title, makes the back icon finish, and hides the
 * settings icon. It then builds a PullToRefreshUtils over the list and sends the first page
 * request. PullToRefreshUtils calls back through its listener for pull refreshes and list
 * processing. It reads this screen's rows through getAdapterList and the filter's rows through
 * getRequestList. Each response is handed to it with recordRequest. Tapping a row opens
 * RefunddetailActivity with that row's order id.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.businessutils.PullToRefreshUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.RefundListAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.RefundListBean;
import com.selririo.network.filter.RefundListRequestFilter;
import com.selririo.network.responsebean.RefundListResponseBean;

import java.util.ArrayList;
import java.util.List;

// 退款
public class WaitRefundActivity extends InterActivity {
    /**
     * Created on the first requestDataForList call and reused for every later page. It is null
     * before that call.
     */
    RefundListRequestFilter filter;
    /**
     * Holds the current page index, which each request sends. It must exist before
     * requestDataForList runs.
     */
    PullToRefreshUtils pullUtils;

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
     * Keeps the last successful response. A failed request leaves it unchanged.
     */
    public RefundListResponseBean currResult;
    public int pageNow = 0;
    /**
     * Rows asked for per page. It is sent with every request, next to the index from pullUtils.
     */
    public int pageSize = 10;


    /**
     * The rows the adapter shows. PullToRefreshUtils gets this same list through getAdapterList.
     */
    List<RefundListBean> item = new ArrayList<>();
    /**
     * Null until the first processList call creates it.
     */
    RefundListAdapter adapter;

    @Override
    protected int initContentView() {
        // Shares its layout with WaitReceivedActivity, hence the same five bound ids.
        return R.layout.activity_waitreceivedshop;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        // The layout is already set by the base class, so binding can look up every id.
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
        tvTitle.setText("退款");


        // Must run before the request: requestDataForList reads pullUtils.currPageIndex, and
        // pullUtils is only created here.
        initPullToRefresh();

        requestDataForList();


    }

    private void initPullToRefresh() {

        // position 减 1 才是 item 中的下标
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(activity, RefunddetailActivity.class);

                // For example, the first data row arrives as position 1 and reads item.get(0). The
                // order id goes to the detail screen under the key "order_id".
                i.putExtra("order_id", item.get(position - 1).orderId);
                activity.startActivity(i);
            }
        });

        // The listener links PullToRefreshUtils to this screen. refresh sends a request,
        // processList updates the adapter, and the two getters hand over the shown list and the
        // fetched list.
        pullUtils = new PullToRefreshUtils(pullRefreshList, new PullToRefreshUtils.RefreshListener<RefundListBean>() {
            @Override
            public void processList(List<RefundListBean> requestList) {

                // Ignores requestList and rebuilds from item, through processAdapter.
                processAdapter();
            }


            @Override
            public void refresh(boolean isDownRefresh) {
                // Both pull directions send the same request. The page sent is whatever
                // pullUtils.currPageIndex holds at that moment.
                requestDataForList();
            }

            @Override
            public List<RefundListBean> getAdapterList() {
                // Returns the field itself, so changes PullToRefreshUtils makes to it are what the
                // adapter shows.
                return item;
            }

            @Override
            public List<RefundListBean> getRequestList() {
                // Reads the filter's uiBeanList. filter is null until the first requestDataForList
                // call creates it.
                return filter.uiBeanList;
            }
        });

    }

    /**
     * True only until the first request is sent. That request gets isTransparence false, and every
     * later one gets true.
     */
    public boolean isExcuteOne = true;

    private void requestDataForList() {
        // The method name "refundlist" is set only when the filter is first built. Later calls
        // change only paging and the error view.
        if (filter == null) {
            filter = new RefundListRequestFilter(WaitRefundActivity.this);
            filter.requestBean.method = "refundlist";
        }

        // The page index comes from pullUtils on each call. For example, index 2 with size 10
        // sends pageNow 2 and pageSize 10.
        filter.requestBean.pageNow = pullUtils.currPageIndex;
        filter.requestBean.pageSize = pageSize;
        // Passes rootView on every request, before sending.
        filter.offerErrorParams(rootView);
        if (isExcuteOne) {
            isExcuteOne = false;
            filter.isTransparence = false;
        } else {
            filter.isTransparence = true;
        }


        // Both outcomes go through pullUtils.recordRequest, so paging state is updated whether the
        // request succeeds or fails.
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<RefundListResponseBean>() {
            @Override
            public void onSuccess(RefundListResponseBean result) {
                // Stores the response before recording it, so currResult already holds this page
                // when pullUtils is notified.
                currResult = result;
                // Hands the filter itself and true to pullUtils, which can then read the filter's
                // rows.
                pullUtils.recordRequest(filter, true);

            }

            // A failure is recorded with a null filter and false. This method itself leaves item
            // and currResult as they were.
            @Override
            public void onFailed(View errorView, RequestError error, int errorType) {
                // 请求列表失败
                pullUtils.recordRequest(null, false);

            }
        });
    }

    private void processAdapter() {

        // The adapter is built once over item, then set on the list. Later calls only notify it,
        // so item is never replaced here.
        if (adapter == null) {
            adapter = new RefundListAdapter(pullRefreshList, item, this);
            pullRefreshList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
