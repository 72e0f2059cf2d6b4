package com.selririo.businessutils;

import android.widget.ListView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.Adapter.AllOrderAdapter;

import java.util.List;

/**
 * 订单模块页面分页刷新控制类
 * 处理逻辑 下拉刷新取回第一页 替换AdapterList中的全部数据, 之后上拉从第一页往后加载.
 */

    //拉动刷新的控制类
public class PullToRefreshUtils {
    /**
     * Public so callers can trigger a pull-down programmatically, as OrderShowUtils.detailFinish
     * does with a null view.
     */
    public MyRefreshListener myRefreshListener;
    public int currPageIndex;
    public AllOrderAdapter orderListAdapter;
    private int pageNow = 0;
    public int pageSize = 10;
    boolean isPUll = true;
    boolean isNeedIncrement = true;
    public int requestType = -1;
    PullToRefreshListView pullRefreshList;
    public RefreshListener refreshListener;

    public <T> PullToRefreshUtils(PullToRefreshListView pullToRefreshList, RefreshListener<T> refreshListener) {
        this.pullRefreshList = pullToRefreshList;
        this.refreshListener = refreshListener;
        initListView();
    }

    /**
     * Merges a response into the adapter list. On pull-down, the first page replaces the list. On
     * pull-up, the page is appended. An empty response stops further page increments and shows the
     * no-data UI only if nothing is displayed; on pull-down it also empties the list.
     */
    public <T> void recordRequest(BaseRequestFilterLayer filter, boolean isSuccess) {
        if (isSuccess) {
            pullRefreshList.onRefreshComplete();
            if (isPUll) pageNow = 0;
            List<T> requestList = refreshListener.getRequestList();
            List<T> adapterList = refreshListener.getAdapterList();
            if (requestList.size() > 0) {
                if (isPUll) adapterList.clear();
                isNeedIncrement = true;
                adapterList.addAll(requestList);
                refreshListener.processList(refreshListener.getAdapterList());
            } else {
                // A pull-down's empty first page empties the list as well.
                if (isPUll && adapterList.size() > 0) {
                    adapterList.clear();
                    refreshListener.processList(adapterList);
                }
                if (adapterList.size() == 0) filter.AddNoDataUI();
                isNeedIncrement = false;
            }
        } else {
            pullRefreshList.onRefreshComplete();
            // A failed pull-up blocks the next increment, so the following pull-up retries the
            // same page; a failed pull-down keeps a shown list's paging, and an empty list starts
            // again at page 0.
            if (!isPUll || refreshListener.getAdapterList().isEmpty()) {
                if (isPUll) pageNow = 0;
                isNeedIncrement = false;
            }
        }
    }

    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    private void initListView() {
        // BOTH enables pull-down refresh and pull-up loading.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        myRefreshListener = new MyRefreshListener();
        pullRefreshList.setOnRefreshListener(myRefreshListener);
    }

    public class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            isPUll = true;
            currPageIndex = 0;
            refreshListener.refresh(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            isPUll = false;
            // pageNow only advances after a successful non-empty page; e.g. after pages 0 and 1
            // load and page 2 fails, the next pull-up requests page 2 again.
            if (isNeedIncrement) pageNow++;
            currPageIndex = pageNow;
            refreshListener.refresh(false);
        }
    }

    public interface RefreshListener<T> {
        void processList(List<T> adapterList);

        void refresh(boolean isPull);

        List<T> getAdapterList();

        List<T> getRequestList();

    }
}
