/*
 * Shows one paged list of records, filtered by the "type" argument, with pull-to-refresh and
 * load-more on a SwipeRecyclerView. The first load waits until the fragment is both prepared and
 * visible, and happens once. Refresh resets to page 0 and load-more advances the page. Both paths
 * go through getScoreDetailList, whose callbacks clear the busy flags, replace or append rows in
 * mList, and switch load-more on or off by page size.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.BaseRecyclerAdapter;
import com.selririo.inter.RecyclerViewHolder;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.meimei.lichengkongjian.home.LazyFragment;
import com.selririo.network.filter.ScoreDetailRequestFilter;
import com.selririo.network.responsebean.ScoreDetailResponseBean;
import com.selririo.network.responsebean.ScoreDetailResponseBean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细页面
 */
public class MyScoreFragment extends LazyFragment implements SwipeRecyclerView.OnLoadListener {

	private SwipeRecyclerView sw_refresh;

	private BaseRecyclerAdapter<DataBean> mAdapter;
	private List<DataBean> mList;

	private View rootView;
	/**
	 * Set once the view is inflated and initialized; lazyLoad does nothing before that.
	 */
	private boolean isPrepared;
	
	private int type;
	/**
	 * Busy flags: each one blocks a second request of its own kind while one is pending, and both
	 * are cleared when any request ends.
	 */
	boolean isRefresh = false;
    boolean isLoadMore = false;
    private boolean isFirst = true;
    /**
     * Zero-based page index sent with the request; page 0 means a refresh.
     */
    private int pageNow = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is kept and reused, so initView and the adapter setup run only once
		// per fragment instance, even if the view is requested again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frgment_recycler_view,container,false);
			initView();
			isPrepared = true;
		}
		
		lazyLoad();
		return rootView;
	}
	
	
	protected void initView() {
		type = getArguments().getInt("type");
		
		mList = new ArrayList<DataBean>();

		sw_refresh = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);

		sw_refresh.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),1);
		sw_refresh.getRecyclerView().setLayoutManager(gridLayoutManager);
		// 加载更多
		sw_refresh.setOnLoadListener(this);


		mAdapter = new BaseRecyclerAdapter<DataBean>(getActivity().getApplicationContext(), mList) {
			@Override
			public void bindData(RecyclerViewHolder holder, int position, DataBean data) {
				holder.getTextView(R.id.tv_item_title).setText(data.log);
				holder.getTextView(R.id.tv_item_time).setText(data.add_time);
				holder.getTextView(R.id.tv_item_score).setText(data.score);
			}

			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.adapte_my_score;
			}
		};

		sw_refresh.setAdapter(mAdapter);

	}
	
	@Override
	protected void lazyLoad() {
		// Loads only when initialized, when the inherited isVisible flag is set, and when not yet
		// loaded; later visibility changes do not reload.
		if(!isPrepared || !isVisible || !isFirst){
			return;
		}
		
		// The refresh start is deferred to the view's message queue. isFirst is cleared right
		// away, so a second call before the post runs still does nothing.
		sw_refresh.post(new Runnable() {

			@Override
			public void run() {
				sw_refresh.setRefreshing(true);
				onRefresh();
			}
		});
		isFirst = false;
	}
	
	@Override
	public void onRefresh() {
		if (!isRefresh) {
            isRefresh = true;
            isLoadMore = false;
            pageNow = 0;
            getScoreDetailList();
        }
	}

	@Override
	public void onLoadMore() {
		// pageNow goes up before the request and goes back down if that request fails.
		if (!isLoadMore) {
            isLoadMore = true;
            isRefresh = false;
            pageNow++;
            getScoreDetailList();
        }
	}
	
	private void getScoreDetailList() {
        ScoreDetailRequestFilter filter = new ScoreDetailRequestFilter((BaseParentActivity)getActivity());
        filter.requestBean.type = type;
        // Captured so the callbacks act on the page this request asked for, even if pageNow
        // changes meanwhile.
        final int requestPage = pageNow;
        filter.requestBean.pageNow = requestPage;

        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ScoreDetailResponseBean>() {
            @Override
            public void onSuccess(ScoreDetailResponseBean content) {
                sw_refresh.complete();
                isRefresh = false;
                isLoadMore = false;
                
                // Only a page-0 result replaces the list; later pages are appended to it.
                if (requestPage == 0 && mList != null && mList.size() > 0)
					mList.clear();

                if (content != null) {
                    // Page size is 20: for example, 13 records switch load-more off and exactly 20
                    // switch it on, while null data or more than 20 leave the setting unchanged.
                    if (content.data != null && content.data.size() < 20) {
                        sw_refresh.setLoadMoreEnable(false);
                    } else if (content.data != null && content.data.size() == 20) {
                        sw_refresh.setLoadMoreEnable(true);
                    }

                    // content.data may be null when there are no records.
                    if (content.data != null)
                        mList.addAll(content.data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(View contextView, RequestError requestError, int errorCode) {
                sw_refresh.complete();
                isRefresh = false;
                isLoadMore = false;
                // Rolls back only a failed load-more whose page is still current: a failed page 3
                // returns pageNow to 2. A failed page 0, or a load-more overtaken by a refresh
                // that reset pageNow to 0, leaves it alone.
                if (requestPage > 0 && requestPage == pageNow)
                    pageNow--;
            }
        });
    }

}
