/*
 * Shows the signed-in user's "我购" records as a paged, pull-to-refresh list with twenty rows per
 * request. The same `datas` list backs the adapter and receives each page, so `processData`
 * appends to it and then notifies the adapter. The shared `page` counter is reset by pull-down,
 * raised by pull-up and lowered again when a request fails, so the next pull-up asks for the same
 * page. An empty page switches the list to pull-down only, and a pull-down re-enables both
 * directions.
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
import com.selririo.network.filter.WgListRequestFilter;
import com.selririo.network.responsebean.WgListResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WGActivity extends InterActivity implements View.OnClickListener {

    TextView tv_title;
    ImageView iv_set, iv_back;

    PullToRefreshListView pullToRefreshListView;
    /**
     * Built in `initView` over `datas`, so every change to that list must be followed by
     * `notifyDataSetChanged` for the rows to update.
     */
    CommonAdapter<WgListResponseBean.DataBean> adapter;

    /**
     * Backing list owned by the adapter; pages are appended in arrival order and only a pull-down
     * clears it.
     */
    List<WgListResponseBean.DataBean> datas = new ArrayList<>();

    /**
     * Zero-based page index sent as `pageNow`; with page size 20, page 2 asks for rows 40 to 59.
     */
    int page = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_wp;
    }

    @Override
    protected void initView() {
        iv_set = findViewById(R.id.iv_set);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("我购");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The top-right button enters a new record (WgEditeActivity, which nothing else starts).
        iv_set.setOnClickListener(this);

        pullToRefreshListView = findViewById(R.id.pull_refresh_list);
        // Each row shows name, size, time, status, hoped-for price and quantity from one
        // `DataBean`.
        pullToRefreshListView.setAdapter(adapter = new CommonAdapter<WgListResponseBean.DataBean>(this, R.layout.content_wg, datas) {
            @Override
            protected void convert(ViewHolder holder, final WgListResponseBean.DataBean item, int i) {
                holder.setText(R.id.ys_s, item.getUbname());
                holder.setText(R.id.cm_s, item.getUsize());
                holder.setText(R.id.time, item.getAdd_time());
                holder.setText(R.id.status, item.getIs_apply());
                holder.setText(R.id.pj_s, item.getHope_price());
                holder.setText(R.id.sl_s, item.getUnum());
                // Rows are recycled, so the image is cleared when an item has no album; otherwise
                // a reused row would keep the previous item's picture.
                if (item.getAlbum() != null && item.getAlbum().size() > 0)
                    XUtils.image(((ImageView) holder.getView(R.id.imageView)), item.getAlbum().get(0).getImg());
                else
                    ((ImageView) holder.getView(R.id.imageView)).setImageDrawable(null);

                // The message row is hidden while the status text is "未回复" and shows the reply
                // note (`sysnote`) for any other status.
                if (item.getIs_apply().equals("未回复")) {
                    holder.setVisible(R.id.msg, false);
                } else {
                    holder.setVisible(R.id.msg, true);
                    holder.setText(R.id.msg, item.getSysnote());
                }

                holder.setOnClickListener(R.id.imageView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Collects every album image URL in album order and hands the whole list,
                        // with index argument 0, to `DataUtils.toJump`.
                        if (item.getAlbum() == null) return;
                        ArrayList<String> strs = new ArrayList<>();
                        for (WgListResponseBean.DataBean.AlbumBean albumBean : item.getAlbum()) {
                            strs.add(albumBean.getImg());
                        }

                        DataUtils.toJump(context, 0, strs);
                    }
                });
            }
        });
        // BOTH allows pull-down to refresh and pull-up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The first page (page 0) is loaded right away, before any pull gesture.
        processData();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
                // A refresh starts over: page goes back to 0 and the old rows are dropped before
                // the reload, so the new page is not appended after stale data.
                page = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                // Restores pull-up, which an earlier empty page may have turned off.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                processData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if the request fails, `processData`
                // steps it back.
                page++;
                processData();
            }
        });
    }

    private void processData() {
        WgListRequestFilter requestFilter = new WgListRequestFilter(this);
        // The request fields are strings, so the page number is sent as text, for example "3".
        requestFilter.requestBean.pageNow = page + "";
        requestFilter.requestBean.pageSize = "20";
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<WgListResponseBean>() {
            @Override
            public void onSuccess(WgListResponseBean wgListResponseBean) {
                // A code of 0 is the only result that appends data; any other code is treated like
                // a failure for paging.
                if (wgListResponseBean.getCode() == 0) {
                    datas.addAll(wgListResponseBean.getData());
                    adapter.notifyDataSetChanged();
                    // Ends the spinner of whichever pull started this request.
                    pullToRefreshListView.onRefreshComplete();
                    // An empty page means the end of the list, so only pull-down remains until the
                    // next refresh.
                    if (wgListResponseBean.getData().size() == 0) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // Undoes the earlier `page++` so the next pull-up requests the same page
                    // again; page 0 is never decremented below zero.
                    if (page > 0) page--;
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailed(View channelTag, RequestError e, int type) {
                // Shows the error message from the request layer before restoring the page
                // counter.
                ToastUtils.showToast(e.mess);
                if (page > 0) page--;
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_set) {
            // Opens the entry screen for a new record.
            startActivity(new android.content.Intent(context, WgEditeActivity.class));
        }
    }
}
