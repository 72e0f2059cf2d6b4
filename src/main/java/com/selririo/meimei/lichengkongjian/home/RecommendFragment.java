/*
 * Shows the activity entries of one category in a list inside a fragment, with pulling turned off.
 * The list view and its adapter share the `datas` list, which `initInfo` fills from a request
 * keyed by the `"id"` string in the fragment arguments. Both request callbacks call
 * `loadComplete`, which marks the load finished and posts message 0 to `refreshHandler`.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ActiveInfoListRequestFilter;
import com.selririo.network.responsebean.ActiveInfoListResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;

public class RecommendFragment extends InterFragment {

    PullToRefreshListView refresh_list;
    FashionRecommendAdapter adapter;
    ArrayList<ActiveInfoListResponseBean.DataBean> datas;

    /**
     * `pageNow` is never changed in this class, so it stays 1 and every successful response clears
     * `datas` before appending: the list holds only the latest response.
     */
    int pageNow=1;

    @Override
    protected void initView() {
        refresh_list= (PullToRefreshListView) ViewUtils.getView(view,R.id.refresh_list);

        datas=new ArrayList<ActiveInfoListResponseBean.DataBean>();

        adapter=new FashionRecommendAdapter(context,datas);
        refresh_list.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initInfo() {
        super.initInfo();

        // `isOk` is false while a request is in flight; `loadComplete` and the handler read and
        // reset it.
        isOk=false;

        ActiveInfoListRequestFilter filter = new ActiveInfoListRequestFilter((BaseParentActivity) getActivity());
        // The fragment must be created with an arguments bundle holding the `"id"` string, since
        // `getArguments()` is read here without a check.
        filter.requestBean.cate_id=getArguments().getString("id");
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ActiveInfoListResponseBean>() {
            @Override
            public void onSuccess(ActiveInfoListResponseBean result) {
                loadComplete();
                if (pageNow==1){
                    datas.clear();
                }
                // A null data list leaves `datas` empty after the clear above, and the adapter is
                // still told to redraw.
                if (result.getData() != null) datas.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View errorView, RequestError error, int state) {
                loadComplete();
                ToastUtils.showToast(error.mess);
            }
        });
    }

    /**
     * The handler is built with no `Looper` argument, so it runs on the thread that creates the
     * fragment. It calls `onRefreshComplete` for message 0 only while `isOk` is false, then sets
     * it true.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                if (!isOk){
                    refresh_list.onRefreshComplete();
                    isOk=true;
                }
            }
        }
    };

    boolean isOk=true;
    /**
     * Marks the load finished and hands the end-of-refresh step to `refreshHandler` as message 0
     * instead of touching the list view directly.
     */
    private void loadComplete() {
        isOk=true;
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_fashion;
    }
}
