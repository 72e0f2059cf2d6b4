/*
 * Shows new products (is_new "1") in a paged grid under an ad banner, inside a pull-to-refresh
 * scroll view. Pulling down reloads page 0, and pulling up asks for the next page. pageNow, isOk
 * and datas are shared by the pull handlers, the request callbacks and a timeout handler. isOk is
 * false while a page request is in flight, and pulls are ignored during that time. Each request
 * keeps its own page number, so a late reply can be matched against pageNow. Tapping a product
 * opens NewProductInfoActivity.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.BannerRequestFilter;
import com.selririo.network.filter.GoodsListRequestFilter;
import com.selririo.network.responsebean.BannerResponseBean;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.MyGridView;
import com.selririo.widget.ViewBannerPager;

import java.util.ArrayList;

public class ProductPreviewActivity extends InterActivity implements AdapterView.OnItemClickListener {
    PullToRefreshScrollView scv_home;

    ViewBannerPager banner;

    MyGridView grid_product_preview;

    ProductPreviewAdapter adapter;
    ArrayList<GoodsListResponseBean.DataBean.GoodslistBean> datas;
    /**
     * Zero-based index of the page most recently requested; the first load asks for page 0.
     */
    int pageNow = 0;
    /**
     * True when no page request is in flight. It is cleared when a request starts and set again on
     * reply, on failure, or by the 3000 ms timeout.
     */
    boolean isOk = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_product_priview;
    }

    @Override
    protected void initView() {
        scv_home = (PullToRefreshScrollView) ViewUtils.getView(activity, R.id.scv_home);

        banner = (ViewBannerPager) ViewUtils.getView(activity, R.id.banner);
        grid_product_preview = (MyGridView) ViewUtils.getView(activity, R.id.grid_product_preview);
        datas = new ArrayList<>();
        // The adapter shares datas, so changes made in the callbacks followed by
        // notifyDataSetChanged redraw the grid.
        adapter = new ProductPreviewAdapter(context, datas);
        grid_product_preview.setAdapter(adapter);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // The banner request and the first page request are sent separately, and their replies may
        // arrive in either order.
        getPreviewBanners();
        getPreviewProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scv_home.getRefreshableView().smoothScrollTo(0, 0);
    }

    private void getPreviewBanners() {
        BannerRequestFilter filter = new BannerRequestFilter(activity);
        // The page key "new_goods_list" tells the server which banner set to return.
        filter.requestBean.page = "new_goods_list";
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BannerResponseBean>() {
            @Override
            public void onSuccess(BannerResponseBean response) {
                LogUtils.i(TAG, response.toString());
                // Filling the banner changes its height, which can move the scroll position, so
                // the view is put back at the top.
                banner.setDatas(response.getData().getBanner().getAd_list());
                scv_home.getRefreshableView().scrollTo(0, 0);
            }

            @Override
            public void onFailed(View view, RequestError serverError, int failedType) {
                LogUtils.e(TAG, serverError.toString());
            }
        });
    }

    private void getPreviewProduct() {
        isOk = false;
        GoodsListRequestFilter filter = new GoodsListRequestFilter(activity);
        filter.requestBean.pageNow = String.valueOf(pageNow);
        // The page number is kept in a final local so that each callback compares its own page
        // against pageNow as it stands when the reply arrives.
        final int page = pageNow;
        filter.requestBean.is_new = "1";
        filter.requestBean.version = "" + AppUtils.getVersionCode(this);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsListResponseBean>() {
            @Override
            public void onSuccess(GoodsListResponseBean response) {
                // A reply for a page after the current one is stale (a pull down has reset the
                // list since) and dropped.
                if (page > pageNow) return;
                // Page 0 replaces the list and later pages add to it. For example, after pages 0
                // to 2 are loaded, a pull down sets pageNow to 0, and that reply clears the list
                // and shows only page 0.
                if (page == 0) datas.clear();
                datas.addAll(response.getData().getGoodslist());
                adapter.notifyDataSetChanged();
                isOk = true;
                scv_home.onRefreshComplete();
                // Only a fresh first page scrolls to the top; appended pages keep the user's
                // position.
                if (page == 0)
                    scv_home.getRefreshableView().scrollTo(0, 0);
            }

            @Override
            public void onFailed(View view, RequestError serverError, int failedType) {
                // On failure of the current page pageNow is rolled back, so the next pull up asks
                // for the failed page again.
                if (page != pageNow) return;
                // For example, a pull up from 2 to 3 that fails moves pageNow back to 2. A failed
                // page 0 stays at 0.
                if (page > 0) pageNow--;
                isOk = true;
                scv_home.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        // BOTH turns on pull down, which refreshes, and pull up, which loads the next page.
        scv_home.setMode(PullToRefreshBase.Mode.BOTH);
        scv_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) throws InterruptedException {
                // Pulls made while a request is in flight are ignored.
                if (isOk) {
                    pageNow = 0;
                    getPreviewProduct();
                    // Message 0 goes to refreshHandler after 3000 ms, which ends a refresh that is
                    // still pending.
                    refreshHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (isOk) {
                    // pageNow is raised before the request so getPreviewProduct asks for the next
                    // page; onFailed lowers it again if that page fails.
                    pageNow++;
                    getPreviewProduct();
                    refreshHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        });
        grid_product_preview.setOnItemClickListener(this);
    }

    // ends a refresh that has not finished in time
    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // If the request already finished, isOk is true and this does nothing. A late
                    // reply after the timeout still adds its page unless a pull down has reset the
                    // list since.
                    if (!isOk) {
                        scv_home.onRefreshComplete();
                        isOk = true;
                    }
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, NewProductInfoActivity.class);
        // Passes both name and goods_id, but NewProductInfoActivity reads only goods_id.
        intent.putExtra("name", datas.get(position).getGoods_name()).putExtra("goods_id", datas.get(position).getId());
        startActivity(intent);
    }
}
