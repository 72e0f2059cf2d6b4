/*
 * Lists the user's collected goods in a list with swipe-to-refresh and load-more, and lets the
 * user pick items to send for try-on. processData wires the back button, the try-on toggle button,
 * the refresh and load-more callbacks and item clicks, and then asks for page 1. Every load goes
 * through initData, which reuses one request filter. Its success callback uses the isFirst,
 * isLoadMore and isRefresh flags set by the caller to decide how to merge the page. save sends one
 * request per checked item and opens ShiyiActivity after the replies come in.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.FastBuyAdapter;
import com.selririo.meimei.lichengkongjian.Adapter.MyLoveAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.ShiyiActivity;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.filter.MyLoveRequestFilter;
import com.selririo.network.filter.WoyaoshiRequestFilter;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.network.responsebean.MyLoveResponseBean;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyLove extends InterActivity {

    @InjectView(R.id.tv_title)
    TextView tvTtitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.yijianshiyi)
    Button yijianshiyi;
    @InjectView(R.id.swipeRecyclerView)
    SwipeRecyclerView mSwipeRecyclerView;
    private MyLoveAdapter adapter;
    /**
     * The refresh and load-more callbacks set these flags so that onSuccess knows how to merge a
     * page. isFirst is checked before both of them and is cleared after the first successful
     * reply.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;
    boolean isFirst = true;
    List<MyLoveResponseBean.DataBean> data;
    MyLoveRequestFilter orderListFilter;
    /**
     * Holds the page last requested by the list callbacks. Refresh resets it to 1 and load-more
     * increments it.
     */
    int page = 1;
    public int pageNow = 1;
    /**
     * Number of items asked for per page. A reply with fewer items than this is taken to mean
     * there are no more pages, so load-more is turned off.
     */
    public int pageSize = 7;


    @Override
    protected int initContentView() {
        return R.layout.activity_mylove;
    }

    @Override
    protected void initView() {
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
        tvTtitle.setText("我喜欢的");
        yijianshiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's own text serves as the mode. The first tap shows the check boxes
                // and changes the label to the confirm text. The second tap restores the label and
                // submits the checked items through save.
                if (yijianshiyi.getText().toString().equals("一键试衣")) {
                    yijianshiyi();
                    yijianshiyi.setText("确定");
                } else if (yijianshiyi.getText().toString().equals("确定")) {
                    yijianshiyi.setText("一键试衣");
                    save();
                }
            }
        });
        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // This list is created once and is only changed in place, through addAll and clear, each
        // followed by notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new MyLoveAdapter(this, data);
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                page = 1;
                initData(page);
            }

            @Override
            public void onLoadMore() {
                // page is bumped before the request; a failed load-more rolls it back, so the
                // next attempt asks for the same page again.
                page++;
                isLoadMore = true;
                isRefresh = false;
                initData(page);
            }
        });

        adapter.setClickListener(new FastBuyAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // An is_zg value of 1 opens FastGoodsDetailActivity with the item id under "id";
                // any other value opens ProductInfoActivity with the id under "goods_id".
                if (data.get(position).getIs_zg() == 1) {
                    Intent intent = new Intent(ActivityMyLove.this, FastGoodsDetailActivity.class);
                    intent.putExtra("id", data.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityMyLove.this, ProductInfoActivity.class);
                    intent.putExtra("goods_id", data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // This is the initial load. isFirst is still true, so its reply takes the first branch in
        // onSuccess whatever the other flags are.
        initData(1);
    }

    /**
     * Only the very first request runs with isTransparence false; every later request sets it to
     * true.
     */
    boolean exe1 = true;

    private void initData(int pageNow) {
        // The filter is built once and then reused, so later calls only change pageNow, pageSize
        // and isTransparence on its request bean.
        if (orderListFilter == null) {
            orderListFilter = new MyLoveRequestFilter(this);
            orderListFilter.requestBean.method = "myCollect";
        }
        orderListFilter.requestBean.pageNow = pageNow;

        if (exe1) {
            exe1 = false;
            orderListFilter.isTransparence = false;
        } else {
            orderListFilter.isTransparence = true;
        }
        orderListFilter.requestBean.pageSize = pageSize;


        orderListFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<MyLoveResponseBean>() {
            @Override
            public void onSuccess(MyLoveResponseBean myLoveResponseBean) {
                if (null != myLoveResponseBean) {
                    if (isFirst) {
                        data.addAll(myLoveResponseBean.getData());
                        adapter.notifyDataSetChanged();

                        isFirst = false;
                        // With pageSize 7, for example, a first page of 5 items turns load-more
                        // off, while exactly 7 items leaves it on.
                        if (myLoveResponseBean.getData().size() < pageSize) {
                            mSwipeRecyclerView.setLoadMoreEnable(false);
                        }
                        mSwipeRecyclerView.complete();
                    } else if (isLoadMore) {
                        data.addAll(myLoveResponseBean.getData());
                        isLoadMore = false;
                        // An empty load-more page shows the end footer instead of calling
                        // stopLoadingMore.
                        if (myLoveResponseBean.getData().size() == 0) {
                            mSwipeRecyclerView.onNoMore("一  End  一");
                        } else {
                            mSwipeRecyclerView.stopLoadingMore();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                    } else if (isRefresh) {
                        // Refresh decides load-more again from the size of the first page, so a
                        // full page of 7 turns it back on.
                        if (myLoveResponseBean.getData().size() < pageSize) {
                            mSwipeRecyclerView.setLoadMoreEnable(false);
                        } else {
                            mSwipeRecyclerView.setLoadMoreEnable(true);
                        }
                        // Refresh replaces the list instead of appending, matching page being
                        // reset to 1; an empty refresh empties it.
                        data.clear();
                        data.addAll(myLoveResponseBean.getData());
                        isRefresh = false;
                        mSwipeRecyclerView.complete();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // A null reply only shows a toast and changes none of the flags.
                    ToastUtils.showToast("数据类型错误");
                }

            }

            @Override
            public void onFailed(View view, RequestError requestError, int errorCode) {
                ToastUtils.showToast(requestError.mess);
                if (isLoadMore) {
                    page--;
                }
                // Both indicators are ended whichever kind of load failed.
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.stopLoadingMore();
            }
        });
    }

    /**
     * This only reveals the check boxes. save later reads the chosen items from each bean's
     * isCheck.
     */
    void yijianshiyi() {
        adapter.setShowCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends one request per checked item; each success hides the check boxes, and ShiyiActivity
     * opens once, after the last reply, if any item was added. With nothing checked no
     * request goes out.
     */
    void save() {
        // The counters are held in one-element arrays so the anonymous callbacks can change them.
        // left starts at the number of checked items, and added records whether any request
        // succeeded.
        final int[] left = {0};
        final boolean[] added = {false};
        for (MyLoveResponseBean.DataBean bean : data) if (bean.isCheck()) left[0]++;
        for (MyLoveResponseBean.DataBean bean : data
                ) {
            if (bean.isCheck()) {
                WoyaoshiRequestFilter filter = new WoyaoshiRequestFilter(ActivityMyLove.this);
                filter.requestBean.goods_id = bean.getId();
                filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
                    @Override
                    public void onSuccess(GoodsDetailResponseBean bean) {
                        ToastUtils.showToast(bean.getMessage());
                        adapter.setShowCheck(false);
                        adapter.notifyDataSetChanged();
                        added[0] = true;
                        // Whichever reply arrives last brings left to 0. For example, three
                        // checked items with two successes and one failure open ShiyiActivity
                        // once, in any order of replies, while three failures open nothing.
                        if (--left[0] == 0) startActivity(new Intent(context, ShiyiActivity.class));
                    }

                    @Override
                    public void onFailed(View view, RequestError requestError, int errorCode) {
                        ToastUtils.showToast(requestError.mess);
                        if (--left[0] == 0 && added[0]) startActivity(new Intent(context, ShiyiActivity.class));

                    }
                });
            }
        }
    }
}
