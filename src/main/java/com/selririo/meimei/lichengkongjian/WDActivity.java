/*
 * Loads pages of the user's records into the shared datas list behind a CommonAdapter, with page
 * as a zero-based page counter. The first page loads once in initView; a pull-down clears the list
 * and starts again from page 0, and a pull-up raises page before asking. Each reply either appends
 * its items or, on a non-zero code or a failure, moves page back by one so the next pull-up asks
 * for the same page. A reply shorter than 20 turns pull-up off until the next pull-down.
 */
package com.selririo.meimei.lichengkongjian;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterActivity;
import com.selririo.network.filter.WdRequestFilter;
import com.selririo.network.responsebean.WgListResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我订: the user's own purchase records (method "listown"), in the same row shape as the 我购 list
 * (listnoown) beside it: brand, size, hoped price, quantity, time, reply state and the photos, the
 * first of which opens the photo viewer. Pages of 20, pull down reloads, pull up loads the next.
 */
public class WDActivity extends InterActivity {

    TextView tv_title;
    ImageView iv_set, iv_back;

    PullToRefreshListView pullToRefreshListView;
    CommonAdapter<WgListResponseBean.DataBean> adapter;

    List<WgListResponseBean.DataBean> datas = new ArrayList<>();

    /**
     * Zero-based page sent as pageNow; it never goes below 0 because each step back happens only
     * when page > 0.
     */
    int page = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_wd;
    }

    @Override
    protected void initView() {
        iv_set = findViewById(R.id.iv_set);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("我订");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_set.setVisibility(View.GONE);

        pullToRefreshListView = findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setAdapter(adapter = new CommonAdapter<WgListResponseBean.DataBean>(this, R.layout.content_wd, datas) {
            @Override
            protected void convert(ViewHolder holder, final WgListResponseBean.DataBean item, int i) {
                // Each field is shown as the server's text, with no formatting here.
                holder.setText(R.id.ys_s, item.getUbname());
                holder.setText(R.id.cm_s, item.getUsize());
                holder.setText(R.id.time, item.getAdd_time());
                holder.setText(R.id.status, item.getIs_apply());
                holder.setText(R.id.pj_s, item.getHope_price());
                holder.setText(R.id.sl_s, item.getUnum());
                ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                if (item.getAlbum() != null && item.getAlbum().size() > 0) {
                    XUtils.image(imageView, item.getAlbum().get(0).getImg());
                } else {
                    imageView.setImageResource(R.drawable.placeholder);
                }

                // The reply line shows only once the record has been answered.
                if (item.getIs_apply() == null || item.getIs_apply().equals("未回复")) {
                    holder.setVisible(R.id.msg, false);
                } else {
                    holder.setVisible(R.id.msg, true);
                    holder.setText(R.id.msg, item.getSysnote());
                }

                holder.setOnClickListener(R.id.imageView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without photos ignores the tap.
                        if (item.getAlbum() == null || item.getAlbum().size() == 0) {
                            return;
                        }
                        ArrayList<String> strs = new ArrayList<>();
                        // The photo URLs are passed in album order.
                        for (WgListResponseBean.DataBean.AlbumBean albumBean : item.getAlbum()) {
                            strs.add(albumBean.getImg());
                        }

                        DataUtils.toJump(context, 0, strs);
                    }
                });
            }
        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        processData();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
                // The counter, the list and the mode are all reset before the first page is asked
                // again, so the reply is not appended after the old rows.
                page = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                // A short page may have switched the list to pull-down only; this turns pull-up
                // back on for the fresh list.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                processData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; a failed or rejected reply steps it back.
                page++;
                processData();
            }
        });
    }

    private void processData() {
        WdRequestFilter requestFilter = new WdRequestFilter(this);
        // The size must stay at 20 to match the short-page check in onSuccess.
        requestFilter.requestBean.pageNow = page + "";
        requestFilter.requestBean.pageSize = "20";
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<WgListResponseBean>() {
            @Override
            public void onSuccess(WgListResponseBean listResponseBean) {
                // The refresh indicator stops on every reply, with or without data.
                pullToRefreshListView.onRefreshComplete();
                if (listResponseBean.getCode() == 0 && listResponseBean.getData() != null) {
                    datas.addAll(listResponseBean.getData());
                    adapter.notifyDataSetChanged();
                    // A short page is the last one: only pull-down stays on.
                    if (listResponseBean.getData().size() < 20) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // A rejected reply leaves the list unchanged; page 0 stays at 0.
                    if (page > 0) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailed(View channelTag, RequestError e, int type) {
                pullToRefreshListView.onRefreshComplete();
                // The page that failed is asked for again by the next pull-up.
                if (page > 0) {
                    page--;
                }
                ToastUtils.showToast(e.mess);
            }
        });
    }
}
