/*
 * Shows one category's goods as a paged list that can be refreshed and extended, and lets the user
 * open an item's detail page or mark and unmark it as collected. initView wires the
 * SwipeRecyclerView listeners to initData, which sends a list request for the category id passed
 * in the arguments. The success callback decides what to do with the page by reading the shared
 * flags isFirst, isLoadMore and isRefresh, which the listeners set before each request. The item
 * list is one list that is changed in place and then reported with notifyDataSetChanged, so the
 * adapter sees every change.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.Adapter.FastBuyAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.meimei.lichengkongjian.home.LazyFragment;
import com.selririo.network.filter.GoodsCollectRequestFilter;
import com.selririo.network.filter.MeiQiListRequestFilter;
import com.selririo.network.responsebean.MeiQiFastListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MQFastBuyFragment extends LazyFragment{
    /**
     * Makes lazyLoad start the refresh spinner only on its first pass after the view is created.
     */
    boolean isFirstInit=true;
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * isRefresh and isLoadMore record which kind of request is running, so the success callback
     * knows whether to replace the list or append to it.
     */
    private boolean isRefresh =false;
    public boolean isLoadMore;
    /**
     * Zero-based page index sent as pageNow; refresh resets it to 0 and load-more adds 1.
     */
    public int page=0;
    public int page_size=10;
    /**
     * Until the first successful response, any response is appended whatever mode is set, and then
     * this flag is cleared.
     */
    public boolean isFirst=true;
    public FastBuyAdapter adapter;
    /**
     * The list given to FastBuyAdapter; it is cleared or extended in place, never replaced.
     */
    public List<MeiQiFastListResponseBean.DataBean.GoodslistBean> data;
    /**
     * Category id read from the "id" argument and sent as cate_id.
     */
    public String id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mqfastbuy, container, false);
        mSwipeRecyclerView= (SwipeRecyclerView) view.findViewById(R.id.swipeRecyclerView);
        initView();
        isFirstInit=true;
        // isPrepared is set only after the views exist, so lazyLoad cannot reach
        // mSwipeRecyclerView before it is found.
        isPrepared =true;
        lazyLoad();
        return view;
    }
    private boolean isPrepared ;
    @Override
    protected void lazyLoad() {
        // Does nothing until the view is created and the fragment is visible; both calls, from
        // onCreateView and from LazyFragment, go through this check.
        if (!isPrepared || !isVisible) {
            return;
        }//防止重复加载数据
        if (isFirstInit) {
            mSwipeRecyclerView.setRefreshing(true);
            isFirstInit=false;
        }
    }

    public void initView() {
        // Assumes arguments carrying "id" were set before the fragment is shown; with no arguments
        // getString throws.
        id=getArguments().getString("id");
        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        data=new ArrayList<>();
        adapter=new FastBuyAdapter(getActivity(),data);
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                isLoadMore=false;
                // A refresh always starts again from page 0.
                page=0;
                initData(page);

            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and is rolled back on
                // failure, so a failed load-more asks for the same page on the next try.
                page+=1;
                isLoadMore=true;
                isRefresh=false;
                initData(page);

            }

        });
        adapter.setClickListener(new FastBuyAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent;
                switch (view.getId()){
                    // The action button and the picture both open FastGoodsDetailActivity with the
                    // item's id.
                    case R.id.tv_do:
                         intent=new Intent(getActivity(),FastGoodsDetailActivity.class);
                        intent.putExtra("id",data.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.iv_goodspic:
                        intent=new Intent(getActivity(),FastGoodsDetailActivity.class);
                        intent.putExtra("id",data.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.ll_collect:
                        // The like icon and the count are looked up inside the clicked view, so
                        // they update without waiting for a rebind.
                        ImageView ivLike = (ImageView) view.findViewById(R.id.iv_like);
                        TextView tvCount = (TextView) view.findViewById(R.id.tv_lovecount);
                        goodsCollect(ivLike,tvCount,position);
                        break;
                }
            }
        });
    }

    private void goodsCollect(final ImageView ivLike, final TextView tvCount, final int position) {
        GoodsCollectRequestFilter filter=new GoodsCollectRequestFilter((BaseParentActivity) getActivity());
        // is_collected "0" sends goodsCollect and any other value sends goodsUnCollect.
        filter.requestBean.method=data.get(position).getIs_collected().equals("0")?"goodsCollect":"goodsUnCollect";
        filter.requestBean.goods_id=data.get(position).getId();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean responseBean) {
                // The item's state is read again when the reply arrives, and the change is applied
                // the other way round. For example, "0" with collect_num "12" becomes "1" with
                // "13".
                if (data.get(position).getIs_collected().equals("0")){
                    ivLike.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.liked));
                    tvCount.setText(""+(Integer.parseInt(data.get(position).getCollect_num())+1));
                    data.get(position).setIs_collected("1");
                    data.get(position).setCollect_num(""+(Integer.parseInt(data.get(position).getCollect_num())+1));
                    adapter.notifyDataSetChanged();
                }else if (data.get(position).getIs_collected().equals("1")){
                    ivLike.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.like));
                    // collect_num must parse as an int; Integer.parseInt throws
                    // NumberFormatException on anything else.
                    tvCount.setText(""+(Integer.parseInt(data.get(position).getCollect_num())-1));
                    data.get(position).setIs_collected("0");
                    data.get(position).setCollect_num(""+(Integer.parseInt(data.get(position).getCollect_num())-1));
                }
            }
            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                ToastUtils.showToast(requestError.mess.toString());
            }
        });

    }

    private void initData(final int page) {
        MeiQiListRequestFilter filter=new MeiQiListRequestFilter((BaseParentActivity) getActivity());
        // Sends zg_flag 1, the page, a page size of 10 and the app version code as a string.
        filter.requestBean.zg_flag = 1;
        filter.requestBean.cate_id =id;
        filter.requestBean.pageNow=page;
        filter.requestBean.pageSize=page_size;
        filter.requestBean.version=""+ AppUtils.getVersionCode(getActivity());
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<MeiQiFastListResponseBean>() {
            @Override
            public void onSuccess(MeiQiFastListResponseBean data) {
                // A null bean shows a toast and stops the spinners.
                if (data==null){
                    ToastUtils.showToast("数据类型错误");
                    mSwipeRecyclerView.complete();
                    mSwipeRecyclerView.stopLoadingMore();
                }else{
                    if (isFirst){
                        MQFastBuyFragment.this.data.addAll(data.getData().getGoodslist());
                        adapter.notifyDataSetChanged();
                        isFirst=false;
                        // A short first page means nothing more to load. For example, 7 items
                        // against a page size of 10 turns load-more off.
                        if (data.getData().getGoodslist().size()< page_size){
                            mSwipeRecyclerView.setLoadMoreEnable(false);
                        }
                        mSwipeRecyclerView.complete();
                    }else if (isLoadMore){
                        MQFastBuyFragment.this.data.addAll(data.getData().getGoodslist());
                        isLoadMore = false;
                        // An empty page shows the end text in the footer instead of just stopping
                        // the footer spinner.
                        if(data.getData().getGoodslist().size() == 0){
                            mSwipeRecyclerView.onNoMore("一  End  一");
                        }else{
                            mSwipeRecyclerView.stopLoadingMore();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                    }else if (isRefresh){
                        // A full page of 10 turns load-more back on, because an earlier short page
                        // may have turned it off.
                        if (data.getData().getGoodslist().size()<page_size){
                            mSwipeRecyclerView.setLoadMoreEnable(false);
                        }else{
                            mSwipeRecyclerView.setLoadMoreEnable(true);
                        }
                        // An empty refresh clears the list and returns early, so nothing is added
                        // after the clear.
                        if (data.getData().getGoodslist().size()==0){
                            MQFastBuyFragment.this.data.clear();
                            adapter.notifyDataSetChanged();
                            mSwipeRecyclerView.complete();
                            isRefresh = false;
                            return;
                        }
                        MQFastBuyFragment.this.data.clear();
                        MQFastBuyFragment.this.data.addAll(data.getData().getGoodslist());
                        isRefresh= false;
                        mSwipeRecyclerView.complete();
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {
                ToastUtils.showToast(requestError.mess);
                // Only load-more moved page forward; refresh had already set it to 0, so nothing
                // is undone in that case.
                if (isLoadMore){
                    MQFastBuyFragment.this.page-=1;
                }
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.stopLoadingMore();
            }
        });
    }
}
