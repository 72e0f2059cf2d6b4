/*
 * Shows a paged list of fashion information items, fetched with cate_id 1002, in a pull-to-refresh
 * list where pulling down reloads page 0 and pulling up requests the next page. isOk marks whether
 * a request is in flight. The handler ends the refresh spinner either when a response arrives
 * (message 1) or after a 3-second timeout if the request is still pending (message 0). Tapping an
 * item opens WebViewActivity with that item's id, link, image and name.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ActiveInfoListRequestFilter;
import com.selririo.network.responsebean.ActiveInfoVListResponseBean;
import com.selririo.network.responsebean.InformationDataBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 时尚资讯界面
 */
public class InformationFragment extends InterFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    PullToRefreshListView refresh_list;

    ArrayList<InformationDataBean> datas;

    FashionInformationAdapter adapter;

    /**
     * Zero-based page index sent with each request; it is decremented on failure so a retry asks
     * for the same page again.
     */
    int pageNow = 0;
    /**
     * False while a request is in flight; the pull handlers start a new request only when it is
     * true.
     */
    boolean isOk = true;

    /**
     * 接受刷新完成消息
     */
    Handler refreshHandler = new Handler() {
        // Message 0 is the delayed timeout and only acts if no response has arrived yet; message 1
        // follows a response and always ends the refresh.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                if (!isOk) {
                    refresh_list.onRefreshComplete();
                    isOk = true;
                }

            } else if (msg.what == 1) {
                refresh_list.onRefreshComplete();

            }
        }
    };

    @Override
    protected void initView() {
        refresh_list = ViewUtils.getView(view, R.id.refresh_list);
        datas = new ArrayList<>();
        adapter = new FashionInformationAdapter(context, datas);
        refresh_list.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_list.setOnRefreshListener(this);

        refresh_list.setOnItemClickListener(this);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // Marks the request as in flight before sending; loadComplete resets it on both success
        // and failure.
        isOk = false;
        ActiveInfoListRequestFilter filter = new ActiveInfoListRequestFilter((BaseParentActivity) getActivity());
        filter.requestBean.cate_id = "1002";
        filter.requestBean.pageNow = String.valueOf(pageNow);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ActiveInfoVListResponseBean>() {
            @Override
            public void onSuccess(ActiveInfoVListResponseBean responseBean) {
                loadComplete();
                // A null or empty list on a later page marks the end: pulling up is disabled by
                // switching to PULL_FROM_START, and the existing items stay.
                if (pageNow>0&&(responseBean.getData().getData() == null || responseBean.getData().getData().size() == 0)) {
                    ToastUtils.showToast("没有更多了");
                    refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // Page 0 replaces the list while later pages append, so 10 items on page 0 and
                // then 10 on page 1 give 20 rows.
                if (pageNow == 0) datas.clear();
                // On page 0 a null list is skipped and leaves the list empty.
                if (responseBean.getData().getData() != null) datas.addAll(responseBean.getData().getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View layout, RequestError error, int errorType) {
                loadComplete();
                if (pageNow > 0) pageNow--;
                ToastUtils.showToast(error.mess);
            }
        });
    }
    /**
     * Drops any pending timeout message and posts message 1 so the spinner stops once.
     */
    private void loadComplete(){
        isOk=true;
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessage(1);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
        if (isOk) {
            pageNow = 0;
         initInfo();
            refreshHandler.sendEmptyMessageDelayed(0, 3000);
        }
            // Pull-up is re-enabled on every pull-down, even when no new request starts.
            refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isOk) {
            pageNow++;
            initInfo();
            refreshHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_fashion;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Positions are offset by one from datas, so position 1 reads datas index 0.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("id", datas.get(position - 1).getId()).putExtra("url", datas.get(position - 1).getLink_url()).putExtra("shareImageUrl", datas.get(position - 1).getImg()).putExtra("title", datas.get(position - 1).getName()).putExtra("type", 1);
        startActivity(intent);

    }
}
