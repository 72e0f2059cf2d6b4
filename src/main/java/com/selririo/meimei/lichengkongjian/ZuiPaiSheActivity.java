/*
 * Shows a pull-to-refresh list of entries for the title passed in the launch intent, loaded 20 at
 * a time. Each row shows the entry's title and a grid of up to nine images. Tapping an image opens
 * the full image list at that image. Pulling down clears the list and reloads from page 0, and
 * pulling up asks for the next page. An empty page turns off further pull-up until the next
 * pull-down.
 */
package com.selririo.meimei.lichengkongjian;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterActivity;
import com.selririo.network.filter.ZuiPaiSheDetailRequestFilter;
import com.selririo.network.responsebean.ZuiPaisheDetailResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZuiPaiSheActivity extends InterActivity {
    /**
     * The title from the intent is used for both the header text and the request's eday value.
     */
    TextView tv_title;

    PullToRefreshListView pullToRefreshListView;
    CommonAdapter<ZuiPaisheDetailResponseBean.DataBean> adapter;
    List<ZuiPaisheDetailResponseBean.DataBean> datas = new ArrayList<>();
    /**
     * Starts at 0 for the first load; pull-down resets it to 0.
     */
    int page = 0;
    String title = "";

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
         title= getIntent().getStringExtra("title");
        tv_title.setText(title);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Mode BOTH allows both pull-down refresh and pull-up paging; it is narrowed to
        // PULL_FROM_START once a page comes back empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setAdapter(adapter = new CommonAdapter<ZuiPaisheDetailResponseBean.DataBean>(this, R.layout.content_zuimeipaisedetai, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, final ZuiPaisheDetailResponseBean.DataBean item, int position) {
                GridView gridview = viewHolder.getView(R.id.grid);
                viewHolder.setText(R.id.content, item.getTitle());
                List<String> ssss = new ArrayList<>();
                // At most nine thumbnails are shown: an entry with 12 images shows its first nine.
                if (item.getImg_list().size() > 9) {
                    for (int i = 0; i < 9; i++) {
                        ssss.add(item.getImg_list().get(i));
                    }
                } else {
                    ssss.addAll(item.getImg_list());
                }
                CommonAdapter<String> gridAdapter = new CommonAdapter<String>(ZuiPaiSheActivity.this, R.layout.content_zuimeipaishe, ssss) {
                    @Override
                    protected void convert(ViewHolder grividViewHolder, final String itemGrid, int position) {
                        grividViewHolder.setVisible(R.id.text, false);
                        ImageView image = grividViewHolder.getView(R.id.image);
                        XUtils.image(image, itemGrid);
                        grividViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The viewer gets the entry's whole image list, not just the nine
                                // shown. The start index comes from indexOf, so a repeated URL
                                // always opens at its first position.
                                DataUtils.toJump(context, item.getImg_list().indexOf(itemGrid), (ArrayList<String>) item.getImg_list());
                            }
                        });
                    }
                };
                gridview.setAdapter(gridAdapter);


            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
                // The list is emptied and redrawn before the request, so it stays empty until page
                // 0 arrives.
                datas.clear();
                adapter.notifyDataSetChanged();
                // Restoring BOTH re-enables pull-up in case an earlier empty page had switched it
                // off.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                page = 0;
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Moves on to the next page; if the request fails the page number is rolled
                // back.
                page++;
                getData();
            }
        });


        getData();

    }


    private void getData() {
        ZuiPaiSheDetailRequestFilter filter = new ZuiPaiSheDetailRequestFilter(this);
        filter.requestBean.eday = title;
        // The page number is sent as a string built from the current page field, so concurrent
        // pulls share that value.
        filter.requestBean.pageSize = "20";
        filter.requestBean.pageNow = "" + page;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ZuiPaisheDetailResponseBean>() {
            @Override
            public void onSuccess(ZuiPaisheDetailResponseBean listData) {
                if (listData.getCode() == 0) {
                    // New rows are appended after the existing ones, which is why pull-down clears
                    // the list before asking for page 0.
                    datas.addAll(listData.getData());
                    adapter.notifyDataSetChanged();
                    // The refresh indicator is stopped on every response.
                    pullToRefreshListView.onRefreshComplete();
                    // An empty page is taken as the end of the data, so only pull-down stays
                    // available.
                    if (listData.getData().size() == 0) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    // A non-zero code steps paging back like a failure does, but without showing a
                    // message; page never goes below 0.
                    if (page > 0) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailed(View v, RequestError requestDataError, int responseCode) {
                pullToRefreshListView.onRefreshComplete();
                if (page > 0) {
                    page--;
                }
                // Only transport failures show a message, using the error's text.
                ToastUtils.showToast(requestDataError.mess);
            }
        });

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_zui_pai_she;
    }
}
