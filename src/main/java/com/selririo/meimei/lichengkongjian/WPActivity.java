/*
 * Shows the signed-in user's "我拍" records as a pull-to-refresh list that loads twenty rows per
 * request into the `datas` list behind the adapter. A pull-down resets `page` to 0, clears the
 * rows and reloads. A pull-up raises `page`, and the page is stepped back when the request fails
 * or returns a nonzero code. An empty page leaves only pull-down enabled until the next refresh.
 * The top-right button is hidden here.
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
import com.selririo.network.filter.WpRequestFilter;
import com.selririo.network.responsebean.WpListResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WPActivity extends InterActivity implements View.OnClickListener {

    TextView tv_title;
    ImageView iv_set, iv_back;

    PullToRefreshListView pullToRefreshListView;
    CommonAdapter<WpListResponseBean.DataBean> adapter;

    /**
     * Adapter backing list; `onSuccess` appends each page here, and only a pull-down clears it.
     */
    List<WpListResponseBean.DataBean> datas = new ArrayList<>();

    /**
     * Zero-based page number; page 1 with size 20 covers rows 20 to 39.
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

        tv_title.setText("我拍");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_set.setVisibility(View.GONE);
        pullToRefreshListView = findViewById(R.id.pull_refresh_list);
        // Binds the goods name, time, status, goods price, colour, size, bidding price and
        // quantity from each `DataBean`.
        pullToRefreshListView.setAdapter(adapter = new CommonAdapter<WpListResponseBean.DataBean>(this, R.layout.content_wp, datas) {
            @Override
            protected void convert(ViewHolder holder, final WpListResponseBean.DataBean item, int i) {
                holder.setText(R.id.name, item.getGoods_name());
                holder.setText(R.id.time, item.getAdd_time());
                holder.setText(R.id.status, item.getIs_apply());
                holder.setText(R.id.price, item.getGoods_price());
                holder.setText(R.id.ys_s, item.getScolor());
                holder.setText(R.id.cm_s, item.getSsize());
                holder.setText(R.id.pj_s, item.getBidding_price());
                holder.setText(R.id.sl_s, item.getUnum());
                // Clearing the image when there is no album keeps a recycled row from showing
                // another item's picture.
                if (item.getAlbum() != null && item.getAlbum().size() > 0)
                    XUtils.image(((ImageView) holder.getView(R.id.imageView)), item.getAlbum().get(0).getImg());
                else
                    ((ImageView) holder.getView(R.id.imageView)).setImageDrawable(null);

                // The note row stays hidden for the status "未回复" and shows `sysnote` for every
                // other status.
                if (item.getIs_apply().equals("未回复")) {
                    holder.setVisible(R.id.msg, false);
                } else {
                    holder.setVisible(R.id.msg, true);
                    holder.setText(R.id.msg, item.getSysnote());
                }

                holder.setOnClickListener(R.id.imageView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes every album image URL, in order, to `DataUtils.toJump` with 0 as
                        // the index argument.
                        if (item.getAlbum() == null) return;
                        ArrayList<String> strs = new ArrayList<>();
                        for (WpListResponseBean.DataBean.AlbumBean albumBean : item.getAlbum()) {
                            strs.add(albumBean.getImg());
                        }

                        DataUtils.toJump(context, 0, strs);
                    }
                });
            }
        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Loads page 0 immediately when the screen opens.
        processData();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
                // Resetting `page`, clearing the rows and restoring BOTH mode lets a refresh start
                // from the first page even after the end of the list was reached.
                page = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                processData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failure decrements it again so the same page
                // is retried.
                page++;
                processData();
            }
        });
    }

    private void processData() {
        WpRequestFilter requestFilter = new WpRequestFilter(this);
        requestFilter.requestBean.pageNow = page + "";
        requestFilter.requestBean.pageSize = "20";
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<WpListResponseBean>() {
            @Override
            public void onSuccess(WpListResponseBean wpListResponseBean) {
                // Only code 0 appends rows; for other codes the page increment is undone.
                if (wpListResponseBean.getCode() == 0) {
                    datas.addAll(wpListResponseBean.getData());
                    adapter.notifyDataSetChanged();
                    // Zero rows marks the last page, so pull-up is disabled.
                    if (wpListResponseBean.getData().size() == 0) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else if (page > 0) {
                    page--;
                }
                // Runs after both branches, so the refresh spinner stops whether or not data
                // arrived.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailed(View channelTag, RequestError e, int type) {
                ToastUtils.showToast(e.mess);
                // The guard keeps `page` at 0 when a first-page or refresh request fails.
                if (page > 0) {
                    page--;
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
