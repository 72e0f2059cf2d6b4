/*
 * Pages through one user's information items in a pull-to-refresh list and opens a tapped item in
 * `WebViewActivity`. A pull-down resets `pageNow` to 0 and a pull-up advances it, and each pull
 * starts `initInfo` only when `isOk` shows no load is running. On success, page 0 replaces the
 * list and later pages append to it. On failure, `pageNow` steps back. Both callbacks call
 * `loadComplete`, which posts message 1 to end the refresh indicator, while each pull also posts a
 * delayed message 0.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ActiveInfoVListRequestFilter;
import com.selririo.network.responsebean.ActiveInfoVListResponseBean;
import com.selririo.network.responsebean.InformationDataBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;

public class RecommendInfoActivity extends InterActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {

    /**
     * Replaced in `initExtra` by the `"user_id"` intent extra; `getStringExtra` yields null if
     * that extra is absent.
     */
    String user_id="";

    /**
     * Pages are numbered from 0: page 0 replaces `datas`, and any higher page is appended to it.
     */
    int pageNow=0;

    PullToRefreshListView refresh_list;
    FashionInformationAdapter adapter;
    ArrayList<InformationDataBean> datas;

    @Override
    protected void initExtra() {
        super.initExtra();
        user_id=getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initView() {
        refresh_list= (PullToRefreshListView) ViewUtils.getView(activity,R.id.refresh_list);

        datas=new ArrayList<>();

        adapter=new FashionInformationAdapter(context,datas);
        refresh_list.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ViewUtils.getView(activity,R.id.iv_back).setOnClickListener(this);

        // `BOTH` enables pull-down and pull-up. Reaching the end switches to `PULL_FROM_START`,
        // and each pull-down restores `BOTH`.
        refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_list.setOnRefreshListener(this);
        refresh_list.setOnItemClickListener(this);
    }

    @Override
    protected void initInfo() {
        super.initInfo();

        // The pull handlers check `isOk`, so a pull made while this flag is false starts no second
        // request.
        isOk=false;

        ActiveInfoVListRequestFilter filter = new ActiveInfoVListRequestFilter(activity);
        filter.requestBean.user_id=user_id;
        // The page number is sent as a string, so page 2 goes out as `"2"`.
        filter.requestBean.pageNow=String.valueOf(pageNow);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ActiveInfoVListResponseBean>() {
            @Override
            public void onSuccess(ActiveInfoVListResponseBean result) {
                loadComplete();

                // An empty or null page after the first means the end was reached: pull-up is
                // turned off and nothing is appended. On page 0 a null list clears the list and
                // appends nothing.
                if (pageNow>0&&(result.getData().getData() == null || result.getData().getData().size() == 0)){
                    ToastUtils.showToast("没有更多了");
                    refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // A first page replaces `datas`, so a pull-down never shows old rows after new
                // ones arrive.
                if (pageNow==0){
                    datas.clear();
                }
                if (result.getData().getData() != null) {
                    datas.addAll(result.getData().getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View errorView, RequestError error, int state) {
                loadComplete();
                // The failed page is undone so the next pull-up asks for it again. For example, a
                // pull-up from page 2 sets `pageNow` to 3; if that fails it drops back to 2. A
                // failure on page 0 leaves it at 0.
                if (pageNow > 0) {
                    pageNow--;
                }
                ToastUtils.showToast(error.mess);
            }
        });
    }

    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // what 0 is the 3000 ms fallback posted after each pull; it ends the refresh only if
            // the load is still in flight, and leaves the flag for the callback to reset.
            if (msg.what == 0) {
                if (!isOk){
                    refresh_list.onRefreshComplete();
                }
            }else if (msg.what==1){
                // Message 1 comes from `loadComplete` and ends the refresh whatever `isOk` holds.
                refresh_list.onRefreshComplete();
            }
        }
    };

    boolean isOk=true;
    /**
     * Clears the in-flight flag first, so the next pull can start a load, then posts message 1 to
     * `refreshHandler`.
     */
    private void loadComplete() {
        isOk=true;
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_recommend_info;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
        // While a load is running the pull starts nothing and `pageNow` is left alone; only the
        // mode reset below still happens.
        if (isOk){
            pageNow = 0;
            initInfo();
            refreshHandler.sendEmptyMessageDelayed(0, 3000);
        }
        // Runs on every pull-down, even an ignored one, so pull-up comes back after an empty page
        // had turned it off.
        refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isOk){
            // The page is advanced before the request; `onFailed` steps it back if the load fails.
            pageNow++;
            initInfo();
            refreshHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing `datas`, so position 1 opens
        // the first item. The item's id, link, image and name are passed along with `type` 1.
        Intent intent = new Intent(activity,WebViewActivity.class).putExtra("id",datas.get(position-1).getId()).
                putExtra("url",datas.get(position-1).getLink_url()).
                putExtra("shareImageUrl",datas.get(position-1).getImg()).
                putExtra("title",datas.get(position-1).getName()).
                putExtra("type",1);
        startActivity(intent);
    }
}
