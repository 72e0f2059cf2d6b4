/*
 * Drives a paged, pull-to-refresh order list for one order category. showOrder stores the category
 * and root view. It wraps the list view in a PullToRefreshUtils whose listener is bound to this
 * object's item list and latest response, then sends the first request. Each request asks for the
 * page that pullUtils last chose, and its result goes to pullUtils.recordRequest, which merges it
 * into item and calls processAdapterList. showOrder must run before requestDataForList, because
 * pullUtils exists only after it.
 */
package com.selririo.businessutils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.Adapter.AllOrderAdapter;
import com.selririo.network.filter.OrderListRequestFilter;
import com.selririo.network.responsebean.OrderListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单模块共用的UI样式
 */
public class OrderShowUtils {
    /**
     * Set by callers so that the next successful response empties item before it is merged; it
     * resets after that one use.
     */
    public boolean isClearAdapterList = false;
    public PullToRefreshUtils pullUtils;
    public AllOrderAdapter orderListAdapter;
    public List<OrderListResponseBean.DataBean> item = new ArrayList<>();
    public ViewGroup rootView;
    public boolean isNeedTransparent = false;
    public Object object;
    public int pageNow = 0;
    public int pageSize = 10;
    public boolean isPUll = true;
    boolean isNeedIncrement = true;
    public int requestType = -1;
    PullToRefreshListView pullRefreshList;
    BaseParentActivity context;
    /**
     * Holds the latest successful response; getRequestList reads its data, so it is null until the
     * first success.
     */
    OrderListResponseBean curResult;
    /**
     * Created on the first request and reused, so its type fields stay fixed by the type in effect
     * at that moment.
     */
    OrderListRequestFilter orderListFilter;
    int type;

    public OrderShowUtils(Object object, BaseParentActivity context, PullToRefreshListView pullToRefreshList) {
        this.context = context;
        this.pullRefreshList = pullToRefreshList;
        this.object = object;
    }

    public void showOrder(int type, ViewGroup rootView) {
        this.type = type;
        this.rootView = rootView;
        initListView(pullRefreshList);
        requestDataForList();
    }


    private void initListView(PullToRefreshListView pullRefreshList) {
        pullUtils = new PullToRefreshUtils(pullRefreshList, new PullToRefreshUtils.RefreshListener<OrderListResponseBean.DataBean>() {
            @Override
            public void processList(List<OrderListResponseBean.DataBean> adapterList) {
                processAdapterList();
            }

            @Override
            public void refresh(boolean isPull) {
                requestDataForList();
            }

            @Override
            public List<OrderListResponseBean.DataBean> getAdapterList() {
                return item;
            }

            @Override
            public List<OrderListResponseBean.DataBean> getRequestList() {
                return curResult.getData();
            }

        });
    }

    public void requestDataForList() {
        if (orderListFilter == null) {
            orderListFilter = new OrderListRequestFilter(context);
            orderListFilter.requestBean.method = "orderList";
            // Maps the category: a value below 5 goes into type, 5 sets order_type 1, 6 sets
            // order_type 2, and any larger value sets neither; for example, type 6 sends
            // order_type 2.
            if (type < 5) {
                orderListFilter.requestBean.type = type;
            } else if (type == 5) {
                orderListFilter.requestBean.order_type = 1;
            } else if (type == 6) {
                orderListFilter.requestBean.order_type = 2;
            }
        }
        // Both callbacks reset the flag to false, so a request is transparent only if a caller set
        // isNeedTransparent beforehand or another request started before the previous one
        // finished; otherwise it is opaque and sets the flag.
        if (isNeedTransparent) {
            orderListFilter.isTransparence = true;
        } else {
            isNeedTransparent = true;
            orderListFilter.isTransparence = false;
        }

        orderListFilter.offerErrorParams(rootView);
        // A pull-down sets currPageIndex to 0 and a pull-up sets it to the next page; on
        // showOrder's first call it is still 0.
        orderListFilter.requestBean.pageNow = pullUtils.currPageIndex;
        orderListFilter.requestBean.pageSize = pageSize;
        orderListFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<OrderListResponseBean>() {
            @Override
            public void onSuccess(OrderListResponseBean result) {
                // curResult must be set before recordRequest, because the listener reads
                // getRequestList from it.
                curResult = result;
                isNeedTransparent = false;
                // Clearing happens before recordRequest, so a pull-up response replaces the list
                // instead of being appended to it.
                if (isClearAdapterList) {
                    isClearAdapterList = false;
                    item.clear();
                }
                pullUtils.recordRequest(orderListFilter, true);
            }

            @Override
            public void onFailed(View errorView, RequestError errorDesc, int type) {
                isNeedTransparent = false;
                pullUtils.recordRequest(orderListFilter, false);
            }
        });
    }

    private void processAdapterList() {
        if (orderListAdapter == null) {
            // The adapter holds item itself, so later changes to item appear after
            // notifyDataSetChanged without building a new adapter.
            orderListAdapter = new AllOrderAdapter(this, rootView, item, context);
            pullRefreshList.setAdapter(orderListAdapter);
        } else orderListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理在订单详情页面 已经退款成功的订单  在全部订单界面 该项需要刷新
     */
    public static void detailFinish(int requestCode, Intent data, OrderShowUtils showUtils) {
        // Only requestCode 1 with extra state 1 triggers a reload; the list is emptied first and the
        // pull-down fills it with the first page.
        // orderListAdapter must already exist or this throws.
        if (requestCode == 1) {
            if (data != null && data.getIntExtra("state", -1) == 1) {//退款成功，刷新
                showUtils.item.clear();
                showUtils.orderListAdapter.notifyDataSetChanged();
                // Passing null works because onPullDownToRefresh never reads its argument; it
                // resets to page 0 and requests again.
                showUtils.pullUtils.myRefreshListener.onPullDownToRefresh(null);
            }
        }
    }
}
