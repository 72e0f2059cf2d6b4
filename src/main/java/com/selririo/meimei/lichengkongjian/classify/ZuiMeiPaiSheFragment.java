/*
 * Shows a paged grid of shoot entries that can be filtered by a start and end date. Pulling down
 * or tapping the query button clears the list and reloads from page 0, and pulling up asks for the
 * next page. getData sends the chosen dates, the page number and a fixed page size of 20. Each
 * good response appends rows to datas and stores the link that the booking button opens. Two
 * calendar dialogs fill in the dates, but nothing is fetched until the query button is tapped.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.ZuiPaiSheActivity;
import com.selririo.meimei.lichengkongjian.dialog.CalendarDialog;
import com.selririo.meimei.lichengkongjian.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.network.filter.ZuiPaiSheRequestFilter;
import com.selririo.network.responsebean.ZuiPaisheResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：最美拍摄
 */

public class ZuiMeiPaiSheFragment extends InterFragment {
    PullToRefreshGridView pullToRefreshGridView;
    /**
     * The one list behind the adapter: resets clear it in place and responses append to it, so the
     * adapter keeps seeing the same list object.
     */
    List<ZuiPaisheResponseBean.DataBean.ListBean> datas = new ArrayList<>();
    CommonAdapter<ZuiPaisheResponseBean.DataBean.ListBean> adapter;
    /**
     * Starts at 0, so the first load asks for page "0"; a pull-down and a query reset it to 0.
     */
    int page = 0;
    TextView sTime, eTime;
    /**
     * Empty until a date is picked in choiseDay, then sent as the dialog returned it.
     */
    String start_time = "", end_time = "";
    /**
     * True only until the first getData call, which sends blank dates whatever these fields hold.
     */
    boolean isFirst = true;
    /**
     * Set from each good response, and passed to WebViewActivity by the booking button; it stays
     * empty until a request succeeds.
     */
    String url = "";

    @Override
    protected void initView() {
        pullToRefreshGridView = view.findViewById(R.id.pull_refresh_list);
        Date date = new Date();
        sTime = view.findViewById(R.id.start_time);
        eTime = view.findViewById(R.id.end_time);
        sTime.setOnClickListener(this);
        eTime.setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        view.findViewById(R.id.yuyue).setOnClickListener(this);
        // BOTH turns on pull-down reload and pull-up paging; an empty page later narrows this to
        // pull-down only.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // Each cell shows the entry's add_day text and its icon, and tapping it opens
        // ZuiPaiSheActivity with add_day as the title.
        pullToRefreshGridView.setAdapter(adapter = new CommonAdapter<ZuiPaisheResponseBean.DataBean.ListBean>(getActivity(), R.layout.content_zuimeipaishe, datas) {
            @Override
            protected void convert(ViewHolder holder, ZuiPaisheResponseBean.DataBean.ListBean item, int i) {
                holder.setText(R.id.text, item.getAdd_day());
                XUtils.image((ImageView) holder.getView(R.id.image), item.getImg_icon());
                holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ZuiPaiSheActivity.class);
                        intent.putExtra("title", item.getAdd_day());
                        startActivity(intent);
                    }
                });
            }
        });
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) throws InterruptedException {
                // The rows are cleared before the request so page 0 refills the grid instead of
                // being appended after old rows, and BOTH is restored because an earlier empty
                // page may have turned off pull-up.
                page = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advances before the request; a failed request steps it back, so the next
                // pull-up asks for the same page again.
                page++;
                getData();
            }
        });
        // First load: page 0 with blank dates.
        getData();
    }

    private void getData() {
        ZuiPaiSheRequestFilter filter = new ZuiPaiSheRequestFilter((BaseParentActivity) getActivity());
        filter.requestBean.stime = start_time;
        filter.requestBean.etime = end_time;
        // The page goes out as text; for example, the third pull-up after a reset sends pageNow
        // "3" with pageSize "20".
        filter.requestBean.pageNow = page + "";
        filter.requestBean.pageSize = "20";
        if (isFirst) {
            filter.requestBean.stime = "";
            filter.requestBean.etime = "";
            isFirst = false;
        }
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ZuiPaisheResponseBean>() {
            @Override
            public void onSuccess(ZuiPaisheResponseBean bean) {
                // Every response stops the refresh spinner; only code 0 adds rows.
                pullToRefreshGridView.onRefreshComplete();
                if (bean.getCode() == 0) {
                    url = bean.getData().getBeauty_h5();
                    datas.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                    // An empty page means there is nothing more to load, so pull-up is switched
                    // off until a reset sets BOTH again.
                    if (bean.getData().getList().size() == 0) {
                        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onFailed(View view, RequestError e, int code) {
                ToastUtils.showToast(e.mess);
                pullToRefreshGridView.onRefreshComplete();
                // This keeps page from going below 0: a failed page 3 steps back to 2, and a
                // failed page 0 stays at 0.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_zuimeipaishe;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_time:
                choiseDay(1);
                break;
            case R.id.end_time:
                choiseDay(2);
                break;
            // Does the same reset as pull-down, but the request now carries start_time and
            // end_time.
            case R.id.confirm://查询
                page = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                getData();
                break;
            case R.id.yuyue:
                Intent intent4 = new Intent(context, WebViewActivity.class);
                intent4.putExtra("title", "预约拍摄").putExtra("url", url);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent4);
                break;
        }
    }

    /**
     * flag 1 fills the start date and any other value fills the end date. The picked string goes
     * to both the label and the field used by the next getData.
     */
    void choiseDay(final int flag) {
        CalendarDialog calendarDialog = new CalendarDialog();
        calendarDialog.setInitDateAndListner("", flag == 1 ? "开始时间" : "结束时间", new ResponseListener<String>() {
            @Override
            public void response(String s) {
                if (flag == 1) {
                    sTime.setText(s);
                    start_time = s;
                } else {
                    eTime.setText(s);
                    end_time = s;
                }
            }
        });
        calendarDialog.show(getChildFragmentManager(), "");
    }
}
