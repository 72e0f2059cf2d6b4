/*
 * Shows the user's earnings screen: a total, a dismissible tip, and a list of earnings grouped by
 * month, loaded page by page through ProfitListRequestFilter. initView binds the views and calls
 * initUI, which sets up the swipe list and requests page 0. Pull-to-refresh goes back to page 0,
 * and scrolling to the end requests the next page. The request callback uses the isFirst,
 * isRefresh and isLoadMore flags to decide whether a response replaces or extends the shared
 * stream list, and which loading indicator to stop. ProfitAdapter flattens the months into one row
 * sequence, with a header row before each month's entry rows.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.filter.ProfitListRequestFilter;
import com.selririo.network.responsebean.ProfitResponseBean;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyProfit extends InterActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_cancelInfo)
    TextView tvCancelInfo;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.tv_totalprofit)
    TextView tvTotalProfit;
    @InjectView(R.id.rc_profit)
    SwipeRecyclerView mRecyclerView;
    /**
     * Month groups in the order received; ProfitAdapter derives every row from this list.
     */
    List<ProfitResponseBean.DataBean.StreamBean> stream;
    @InjectView(R.id.rl_sug)
    RelativeLayout rl_sug;

    /**
     * isRefresh and isLoadMore record which gesture started the pending request. They are cleared
     * when its result or failure is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private ProfitAdapter adapter;

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        initUI();
    }

    private void initUI() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loading more stays off until the first successful response turns it on in onSuccess.
        mRecyclerView.setLoadMoreEnable(false);
        tvTitle.setText("我的收益");
        mRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        stream = new ArrayList<>();
        initData(0);
        // The adapter keeps a reference to stream itself, so each change made in onSuccess
        // followed by notifyDataSetChanged is what updates the screen.
        adapter = new ProfitAdapter(stream);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                // Resetting the shared page counter makes later load-more requests continue from
                // the first page again.
                page = 0;
                initData(page);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out and is rolled back when the
                // request fails.
                page += 1;
                isLoadMore = true;
                isRefresh = false;
                initData(page);
            }
        });

    }

    /**
     * Index of the last page requested. onLoadMore raises it, and onFailed lowers it again when a
     * load-more request fails.
     */
    int page = 0;
    /**
     * True until the first successful response, which replaces the list whatever the other flags
     * say.
     */
    boolean isFirst = true;

    /**
     * The page parameter shadows the field of the same name, so inside the callbacks the field
     * must be reached through ActivityMyProfit.this.
     */
    private void initData(int page) {
        ProfitListRequestFilter profitListRequestFilter = new ProfitListRequestFilter(activity);
        profitListRequestFilter.requestBean.pageNow = page;
        profitListRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ProfitResponseBean>() {
            @Override
            public void onSuccess(ProfitResponseBean profitListResponseBean) {
                if (profitListResponseBean != null) {
                    if (!TextUtils.isEmpty(profitListResponseBean.getData().getTotal() + "")) {
                        tvTotalProfit.setText(profitListResponseBean.getData().getTotal() + "");
                    }
                    if (!TextUtils.isEmpty(profitListResponseBean.getData().getTip())) {
                        tvCancelInfo.setText(profitListResponseBean.getData().getTip());
                    }
                    // The first success replaces the list and enables load more. A refresh started
                    // before it arrived also gets its spinner stopped here.
                    if (isFirst) {
                        stream.clear();
                        stream.addAll(profitListResponseBean.getData().getStream());
                        adapter.notifyDataSetChanged();
                        isFirst = false;
                        mRecyclerView.setLoadMoreEnable(true);
                        if (isRefresh) {
                            isRefresh = false;
                            mRecyclerView.complete();
                        }
                    } else {
                        // A load-more response is appended. An empty page is taken as the end of
                        // the data, so the no-more footer is shown before the loading state is
                        // stopped.
                        if (isLoadMore) {
                            stream.addAll(profitListResponseBean.getData().getStream());
                            isLoadMore = false;
                            if (profitListResponseBean.getData().getStream().size() == 0) {
                                mRecyclerView.onNoMore("没有更多数据...");
                            }
                            mRecyclerView.stopLoadingMore();
                            adapter.notifyDataSetChanged();
                        } else {//刷新
                            if (isRefresh) {
                                stream.clear();
                                stream.addAll(profitListResponseBean.getData().getStream());
                                isRefresh = false;
                                mRecyclerView.complete();
                                adapter.notifyDataSetChanged();
                            } else {
                                //即未上拉也未下拉时重新填充数据
                                stream.clear();
                                stream.addAll(profitListResponseBean.getData().getStream());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("数据类型错误");
                }
            }

            @Override
            public void onFailed(View view, RequestError mess, int requestCode) {
                ToastUtils.showToast(mess.mess.toString());
                // Undoing the increment made in onLoadMore lets the next attempt request the same
                // page again. Each active indicator is stopped so the list does not stay in a
                // loading state.
                if (isLoadMore) {
                    ActivityMyProfit.this.page -= 1;
                    isLoadMore = false;
                    mRecyclerView.stopLoadingMore();
                }
                if (isRefresh) {
                    isRefresh = false;
                    mRecyclerView.complete();
                }
            }
        });
    }

    /**
     * Tapping the tip text hides the whole suggestion bar; the click binding is made in the
     * generated injector.
     */
    @OnClick(R.id.tv_cancelInfo)
    @Override
    public void onClick(View view) {
        rl_sug.setVisibility(View.GONE);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_myprofit;
    }

    /**
     * Flattens the month groups into rows, one header row per month followed by one row per entry
     * in its getList(). With months of 2 and 3 entries, the rows are header0 at 0, entries at 1–2,
     * header1 at 3 and entries at 4–6.
     */
    public class ProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ProfitResponseBean.DataBean.StreamBean> datas;


        public ProfitAdapter(List<ProfitResponseBean.DataBean.StreamBean> stream) {
            this.datas = stream;
        }


        public static final int TYPE_MONTH = 1;//月份标题
        public static final int TYPE_MONTHDETAIL = 2;//月明细


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_MONTH) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_month_item, null);
                return new MonthVh(view);
            }
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_monthdetail_item, null);
            return new ProfitDetailVh(view2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both branches walk the months from the start on every bind, so binding time grows
            // with the number of months.
            int count = 0;
            int count_month = 0;
            if (holder instanceof MonthVh) {
                MonthVh monthVh = (MonthVh) holder;
                if (position == 0) {
                    count_month = 0;
                } else {
                    // Month i's header sits at i plus the entry count of all earlier months. With
                    // sizes 2 and 3, position 3 matches at i=1 because count is 2 by then. If no
                    // month matches, count_month stays 0.
                    for (int i = 0; i < datas.size(); i++) {
                        if (position == i + count) {
                            count_month = i;
                            break;
                        }
                        count += datas.get(i).getList().size();
                    }
                }
                ProfitResponseBean.DataBean.StreamBean list = datas.get(count_month);
                //月的标题
                monthVh.tv_month.setText(list.getMonth());
                monthVh.tv_num.setText("+" + list.getMonthtotal());
            }

            if (holder instanceof ProfitDetailVh) {
                count = 0;
                int count_detail = 0;
                int detail_month = 0;
                // A month's entries occupy positions count+i+1 through count+i+size, right after
                // its header. Position 4 with sizes 2 and 3 gives month 1 and entry 4-2-1-1 = 0.
                for (int i = 0; i < datas.size(); i++) {
                    int size = datas.get(i).getList().size();
                    //每个月的明细排在该月标题之后
                    if (position > count + i && position <= count + i + size) {
                        detail_month = i;
                        count_detail = position - count - i - 1;
                        break;
                    }
                    count += size;
                }

                ProfitResponseBean.DataBean.StreamBean.ListBean datasBean = datas.get(detail_month).getList().get(count_detail);
                ProfitDetailVh profitDetailVh = (ProfitDetailVh) holder;

                //月明细id
                profitDetailVh.tv_detailid.setText(datasBean.getId());
                //月明细时间
                profitDetailVh.tv_detaildate.setText(datasBean.getAdd_time());
                //月明细金额
                profitDetailVh.tv_detailnum.setText("+" + datasBean.getOrder_price() + "");
            }
        }

        @Override
        public int getItemCount() {
            //一共的数量
            int totalSize = 0;
            // The row count is all entries plus one header per month; sizes 2 and 3 give 5 + 2 =
            // 7.
            for (int i = 0; i < datas.size(); i++) {
                totalSize += datas.get(i).getList().size();
            }
            //实际上的rv的数量
            totalSize = totalSize + datas.size();
            return totalSize;
        }

        @Override
        public int getItemViewType(int position) {
            int totalSize = 0;
            // totalSize already includes month i's entries when compared, so position
            // totalSize+i+1 is the header of month i+1. With sizes 2 and 3, i=0 gives 3. Any
            // position matching no header is an entry row.
            for (int i = 0; i < datas.size(); i++) {
                totalSize += datas.get(i).getList().size();
                if (position == 0) {//第一个要特殊处理
                    return TYPE_MONTH;
                } else if (position == totalSize + i + 1) {
                    //下一个月的标题位于此前所有明细数加上此前月标题数的位置
                    return TYPE_MONTH;
                }
            }
            return TYPE_MONTHDETAIL;
        }

        /**
         * Holder for a header row, showing the month label and the month total.
         */
        class MonthVh extends RecyclerView.ViewHolder {

            TextView tv_month;
            TextView tv_num;

            public MonthVh(View itemView) {
                super(itemView);
                tv_month = (TextView) itemView.findViewById(R.id.tv_monthnum);
                tv_num = (TextView) itemView.findViewById(R.id.tv_monthtotal);
            }
        }

        /**
         * Holder for an entry row, showing its id, time and amount.
         */
        class ProfitDetailVh extends RecyclerView.ViewHolder {

            TextView tv_detailid;
            TextView tv_detaildate;
            TextView tv_detailnum;

            public ProfitDetailVh(View itemView) {
                super(itemView);
                tv_detailid = (TextView) itemView.findViewById(R.id.tv_detailid);
                tv_detaildate = (TextView) itemView.findViewById(R.id.tv_detaildate);
                tv_detailnum = (TextView) itemView.findViewById(R.id.tv_detailnum);
            }
        }
    }
}
