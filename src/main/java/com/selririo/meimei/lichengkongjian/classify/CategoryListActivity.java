/*
 * Shows one category's goods in a two-column grid, with a banner, a sort bar (default, new, price,
 * filter) and a right-hand drawer that holds a ConditionFragment for filtering. initExtra reads
 * the category name, id and relation_pos_id from the intent, and initView wires the grid, the
 * paging callbacks and the drawer fragment. initInfo, which pull-to-refresh and load-more also
 * call, requests the banner and then a goods page. Each goods request is rebuilt by
 * getCategoryList from shared state: pageNow, navFiltrate, isUp and the conditions that onChange
 * copies in. The flags isFirst, isRefresh and isLoadMore then decide whether a response starts,
 * appends to or replaces datas, and getShareUrl reuses the last built filter.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.RecycGridAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.Condition;
import com.selririo.meimei.lichengkongjian.brand.ConditionFragment;
import com.selririo.meimei.lichengkongjian.customview.LabelFlowLayout;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.filter.BannerRequestFilter;
import com.selririo.network.filter.GoodsListRequestFilter;
import com.selririo.network.responsebean.BannerResponseBean;
import com.selririo.network.responsebean.CategoryListResponseBean;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.ViewBannerPager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends InterActivity implements ConditionFragment.OnDataChangeListener{

    /**
     * Header title; getCategoryBanners also compares it to pick the banner page.
     */
    String category;
    TextView tv_title;
    View nodataView;
    /**
     * Raw intent id; requests use the copy in cate_id, which onChange may replace.
     */
    String categoryId;
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place, so each change
     * needs a notifyDataSetChanged.
     */
    List<GoodsListResponseBean.DataBean.GoodslistBean> datas;
    RecycGridAdapter adapter;
    DrawerLayout dl_condition;
    TextView tv_default, tv_new, tv_price,tv_filtrate;
    ImageView iv_price_filtrate;
    //用于标签
    public GoodsListRequestFilter filter;
    FrameLayout fr_label;
    LabelFlowLayout ll_labels;
    List<String> labels;
    /**
     * Overwritten in initExtra by the intent extra, which may be null; getShareUrl writes null as
     * an empty value.
     */
    String relation_pos_id="";
    /**
     * Stays true until the first goods response with data, whatever the refresh or load-more flags
     * say.
     */
    boolean isFirst=true;
    ArrayList<CategoryListResponseBean.DataBean> cateDatas;
    int filtrate=-1;
    /**
     * Set by the swipe callbacks before a request and cleared once its response or failure is
     * handled.
     */
    boolean isRefresh,isLoadMore;
    int duration=100000;
    int section_max;
    int section_min;
    @Override
    protected void initExtra() {
        super.initExtra();
        category = getIntent().getStringExtra("category");
        categoryId = getIntent().getStringExtra("categoryId");
        // Seeds the filter state with the launching category so the first request and the drawer
        // fragment both start from it.
        cate_id = categoryId;
        relation_pos_id =getIntent().getStringExtra("relation_pos_id");
    }


    @Override
    protected void initView() {
        tv_title = (TextView) ViewUtils.getView(this, R.id.tv_title);
        nodataView=ViewUtils.getView(this,R.id.nodataView);
        tv_verify=(TextView) ViewUtils.getView(this,R.id.tv_verify);
        mSwipeRecyclerView = (SwipeRecyclerView) ViewUtils.getView(activity, R.id.swipeRecyclerView);
        banner = (ViewBannerPager) ViewUtils.getView(this, R.id.banner);
        dl_condition = (DrawerLayout) ViewUtils.getView(this, R.id.dl_drawer);
        tv_default = (TextView) ViewUtils.getView(this, R.id.tv_default);
        tv_new = (TextView) ViewUtils.getView(this, R.id.tv_new);
        tv_price = (TextView) ViewUtils.getView(this, R.id.tv_price);
        tv_filtrate = (TextView) ViewUtils.getView(this, R.id.tv_filtrate);
        iv_price_filtrate = (ImageView) ViewUtils.getView(activity, R.id.iv_price_filtrate);
        fr_label = (FrameLayout) ViewUtils.getView(this, R.id.fr_label);
        ll_labels = (LabelFlowLayout) ViewUtils.getView(this, R.id.ll_labels);
        tv_title.setText(category);

        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
        // Two goods per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(manager);
        datas = new ArrayList<>();
        adapter = new RecycGridAdapter(datas, this);
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and reloads the banner too, since it goes through
                // initInfo.
                isRefresh=true;
                isLoadMore=false;
                pageNow=0;
                initInfo();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; endLoading steps it back if the request
                // fails or returns no data.
                pageNow++;
                isLoadMore=true;
                isRefresh=false;
                initInfo();
            }
        });
        adapter.setmOnItemClickListener(new RecycGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes datas directly, so it relies on datas matching what the
                // adapter shows.
                Intent intent = new Intent(activity, ProductInfoActivity.class);
                intent.putExtra("name", datas.get(position).getGoods_name()).putExtra("goods_id", datas.get(position).getId());
                startActivity(intent);
            }
        });

        // The drawer fragment receives the current category through its arguments, and reports
        // filter changes and close requests back through onChange and close.
        ConditionFragment fragment = new ConditionFragment();
        fragment.setArguments(getFragmentBundle());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
        fragment.setOnDataChangeListener(this);
    }
    TextView tv_verify;
    /**
     * Drops the tags of any previous response and inflates one item_tag view per label; the caller
     * only calls this with a non-empty labels list.
     */
    private void addLabel() {
        fr_label.setVisibility(View.VISIBLE);
        if (ll_labels.getChildCount() > 0) {
            ll_labels.removeAllViews();
        }

        for (int i = 0; i < labels.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_tag, ll_labels, false);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag.setText(labels.get(i));
            ll_labels.addView(view);
        }
    }

    private Bundle getFragmentBundle() {


        Bundle bundle = new Bundle();
        // With no category id the bundle goes out empty, so neither the id nor the name is passed.
        if (!TextUtils.isEmpty(cate_id)) {
            bundle.putString("categoeryId", cate_id);
            bundle.putString("categoeryName", category);
        }
        return bundle;
    }

    @Override
    protected void initEvent() {
        // The tab, back and share views all route through onClick below.
        ViewUtils.getView(this, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(this, R.id.tv_verify).setOnClickListener(this);
        ViewUtils.getView(this, R.id.tv_default).setOnClickListener(this);
        ViewUtils.getView(this, R.id.tv_new).setOnClickListener(this);
        ViewUtils.getView(this, R.id.tv_price).setOnClickListener(this);
        ViewUtils.getView(this, R.id.tv_filtrate).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new:
                // Every tap, also on the active tab, resets the page and clears datas.
                resetFiltrate(1);
                getCategoryList();
                break;
            case R.id.tv_default:
                resetFiltrate(0);
                getCategoryList();
                break;
            case R.id.tv_price:
                // Only a tap on the already active price tab flips the direction. Trace: default,
                // then price gives isUp false, sort_type "0" and the down arrow; a second price
                // tap gives isUp true, sort_type "1" and the up arrow.
                if (navFiltrate == 2) {
                    isUp = !isUp;
                }
                resetFiltrate(2);
                getCategoryList();
                break;
            case R.id.tv_filtrate:
            // Both filter views open the right-hand drawer and send no request; the request
            // follows when the drawer reports a change.
            case R.id.tv_filtrate2:
                dl_condition.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_verify:
                showShare();
                break;
            default:
                break;
        }
    }
    /**
     * Each outcome toasts only the platform name.
     */
    UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(share_media.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(share_media.toString());
        }
    };
    private void showShare() {
        getShareUrl();
    }
    /**
     * The query string is appended straight after the configured URL, so any "?" or "&" separator
     * must come from that URL.
     */
    private void getShareUrl(){
        // buffer stays null when the global share config has no goods-list URL, and then nothing
        // is shared.
        StringBuffer buffer=null;
        if (EntryPageName.globalRequestBean!=null&&
                EntryPageName.globalRequestBean.getData()!=null
                &&EntryPageName.globalRequestBean.getData().getShare()!=null&&
                EntryPageName.globalRequestBean.getData().getShare().getGoodslist()!=null){
            String url = EntryPageName.globalRequestBean.getData().getShare().getGoodslist();
            buffer = new StringBuffer(url);
        }
        if(filter!=null&&buffer!=null){
            try {
                String word = URLEncoder.encode(filter.requestBean.keywords, "UTF-8");
                String season=URLEncoder.encode(filter.requestBean.season,"UTF-8");
                // The title is encoded twice, so a space becomes "+" after the first pass and
                // "%2B" after the second.
                String title=URLEncoder.encode(URLEncoder.encode(tv_title.getText().toString(),"UTF-8"),"UTF-8");
                // Price bounds come from the activity fields, not the request bean, so they match
                // the drawer's last values; the other values come from the last request.
                buffer.append("keywords="+word+"&cate_id="+filter.requestBean.cate_id+
                        "&brand_id="+filter.requestBean.brand_id+
                        "&is_new="+filter.requestBean.is_new+
                        "&relation_pos_id="+(relation_pos_id==null?"":relation_pos_id)+
                        "&min="+(minPrice==null?"":minPrice)+
                        "&max="+(maxPrice==null?"":maxPrice)+
                        "&season="+season+
                        "&years="+filter.requestBean.years+
                        "&zg_flag="+filter.requestBean.zg_flag+
                        "&sort="+filter.requestBean.sort+
                        "&sort_type="+filter.requestBean.sort_type+
                        "&pageNow="+filter.requestBean.pageNow+
                        "&pageSize="+filter.requestBean.pageSize+
                        "&name="+title);
                MyShareUtils.showShare(this,tv_title.getText().toString(),"",new String(buffer),new String(buffer));
                LogUtils.e("fenxiangde url",new String(buffer));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }



        }
    }
    UMShareAPI mShareAPI = null;
    /**
     * Only shows a toast for each authorization outcome.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the share SDK so it can finish a share that returned through another
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This resets paging, clears the loaded goods, and highlights only the tab given: 0 default, 1
     * new, 2 price (with a direction arrow), 3 filter. It notifies the adapter, so the grid stays
     * empty until the next response arrives.
     */
    private void resetFiltrate(int filtra) {
        pageNow = 0;
        datas.clear();
        adapter.notifyDataSetChanged();
        // All four tabs and the arrow are reset to grey first, so at most one tab is highlighted;
        // a value outside 0 to 3 leaves all grey but is still stored.
        tv_default.setTextColor(getResources().getColor(R.color.text_grey));
        tv_new.setTextColor(getResources().getColor(R.color.text_grey));
        tv_price.setTextColor(getResources().getColor(R.color.text_grey));
        tv_filtrate.setTextColor(getResources().getColor(R.color.text_grey));
        iv_price_filtrate.setImageResource(R.drawable.price_grey);
        if (filtra == 0) {
            tv_default.setTextColor(getResources().getColor(R.color.text_black));
        } else if (filtra == 1) {
            tv_new.setTextColor(getResources().getColor(R.color.text_black));
        } else if (filtra == 2) {
            if (isUp) {
                iv_price_filtrate.setImageResource(R.drawable.price_up);
            } else {
                iv_price_filtrate.setImageResource(R.drawable.price_down);
            }
            tv_price.setTextColor(getResources().getColor(R.color.text_black));
        } else if (filtra == 3) {
            tv_filtrate.setTextColor(getResources().getColor(R.color.text_black));
        }
        this.navFiltrate = filtra;

    }


    /**
     * 0 matches the default tab, which is the sort used before any tab is tapped.
     */
    int navFiltrate = 0;
    private boolean isUp;
    int pageNow = 0;
    @Override
    protected void initInfo() {
        super.initInfo();
        getCategoryBanners();
        getCategoryList();
    }

    ViewBannerPager banner;
    private void getCategoryBanners() {
        BannerRequestFilter filter = new BannerRequestFilter(activity);
        // One exact category name selects a separate banner page; every other category, including
        // a null one, uses "goods_list".
        filter.requestBean.page = category != null && "力诚空间奥莱".equals(category) ? "best_lolever" : "goods_list";
        filter.requestBean.relation_pos_id=relation_pos_id;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BannerResponseBean>() {
            @Override
            public void onSuccess(BannerResponseBean responseBean) {
                LogUtils.i(TAG, String.valueOf(responseBean));
                // A missing response, data, banner or ad list hides the banner.
                if (responseBean == null || responseBean.getData() == null || responseBean.getData().getBanner() == null || responseBean.getData().getBanner().getAd_list() == null) {
                    banner.setVisibility(View.GONE);
                    return;
                }

                if (responseBean.getData().getBanner().getAd_list().size()==0){
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setDatas(responseBean.getData().getBanner().getAd_list());
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                // A failed banner request is only logged and leaves the banner as it was.
                LogUtils.e(TAG, requestError.toString());
            }
        });
    }

    private void getCategoryList() {
        // A fresh filter per call, so no field leaks over from an earlier request except what this
        // method sets.
        filter = new GoodsListRequestFilter(activity);
        filter.requestBean.cate_id = cate_id;
        filter.requestBean.pageNow = String.valueOf(pageNow);
        // Price range: only min gives "min", only max gives "max", and both give "min,max", e.g.
        // 100 and 500 become "100,500".
        if (!TextUtils.isEmpty(minPrice)) {
            filter.requestBean.price_section = minPrice;
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            filter.requestBean.price_section = maxPrice;
        }
        if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
            filter.requestBean.price_section = minPrice + "," + maxPrice;
        }
        filter.requestBean.version = "" + AppUtils.getVersionCode(this);
        // Empty conditions leave the request bean's own defaults untouched.
        if (!TextUtils.isEmpty(keyword)) {
            filter.requestBean.keywords = keyword;
        }
        if (!TextUtils.isEmpty(brandId)) {
            filter.requestBean.brand_id = brandId;
        }
        if (!TextUtils.isEmpty(years)) {
            filter.requestBean.years = years;
        }
        if (!TextUtils.isEmpty(season)) {
            filter.requestBean.season = season;
        }
        // The tab picks is_new and sort: default and filter send is_new "0", new sends "1", and
        // price sends sort "price" with sort_type from isUp.
        if (navFiltrate == 0) {
            filter.requestBean.is_new = "0";
            filter.requestBean.sort = "";
        } else if (navFiltrate == 1) {
            filter.requestBean.is_new = "1";
            filter.requestBean.sort = "";
        } else if (navFiltrate == 2) {
            filter.requestBean.is_new = "0";
            filter.requestBean.sort = "price";
            if (isUp) {
                filter.requestBean.sort_type = "1";
            } else {
                filter.requestBean.sort_type = "0";
            }
        } else if (navFiltrate == 3) {
            if (filtrate!=-1) {
                filter.requestBean.cate_id = cateDatas.get(filtrate).getId();
            }
            filter.requestBean.is_new = "0";
            filter.requestBean.sort = "";
        }
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsListResponseBean>() {
            @Override
            public void onSuccess(GoodsListResponseBean responseBean) {
                //标签
                if (responseBean != null && responseBean.getData() != null) {
                    // Labels are shown only when the response carries a non-empty list; otherwise
                    // the label bar is hidden.
                    if (responseBean.getData().getLabels() != null && responseBean.getData().getLabels().size() > 0) {
                        labels = responseBean.getData().getLabels();
                        addLabel();
                    } else {
                        fr_label.setVisibility(View.GONE);
                    }

                } else {
                    fr_label.setVisibility(View.GONE);
                }
                if (responseBean==null){
                    // A fresh bean probably has no data, and that case is handled by the check
                    // below.
                    responseBean=new GoodsListResponseBean();
                }
                // A response without data ends any refresh or load-more and undoes the page step a
                // load-more made.
                if (responseBean.getData()==null){
                    endLoading();
                    return;
                }
                // 布局
                if (pageNow == 0) {
                    // An empty first page hides the list and shows the empty view; a first page
                    // with goods shows the list again.
                    if (responseBean.getData().getGoodslist().size() == 0) {
                        nodataView.setVisibility(View.VISIBLE);
                        mSwipeRecyclerView.setVisibility(View.GONE);
                    } else {
                        nodataView.setVisibility(View.GONE);
                        mSwipeRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // The first page appends and treats fewer than 20 goods as the last page, turning
                // load-more off.
                if (isFirst){
                    datas.addAll(responseBean.getData().getGoodslist());
                    adapter.notifyDataSetChanged();
                    isFirst=false;
                    if (responseBean.getData().getGoodslist().size()<20){
                        mSwipeRecyclerView.setLoadMoreEnable(false);
                    }
                    return;
                }

                // An empty page shows the end footer; either way the adapter is notified.
                if (isLoadMore){
                    datas.addAll(responseBean.getData().getGoodslist());
                    isLoadMore=false;
                    if (responseBean.getData().getGoodslist().size()==0){//没有更多数据
                        mSwipeRecyclerView.onNoMore("一  End  一");
                    }else{
                        mSwipeRecyclerView.stopLoadingMore();
                        adapter.notifyDataSetChanged();
                    }

                    adapter.notifyDataSetChanged();
                    return;
                }

                // Load-more stays on only after a full page of 20. An empty refresh returns before
                // clearing, so datas keep their old goods, though the page-0 branch above has
                // already hidden the list.
                if (isRefresh){
                    mSwipeRecyclerView.setLoadMoreEnable(responseBean.getData().getGoodslist().size()>=20);
                    if (responseBean.getData().getGoodslist().size()==0) {//没有数据
                        mSwipeRecyclerView.complete();
                        isRefresh=false;
                        return;
                    }
                    datas.clear();
                    datas.addAll(responseBean.getData().getGoodslist());

                    isRefresh=false;
                    mSwipeRecyclerView.complete();
                    adapter.notifyDataSetChanged();
                return;
                }
                // Remaining case: a tab tap or a condition change, both of which already cleared
                // datas; the page replaces the list.
                datas.clear();
                datas.addAll(responseBean.getData().getGoodslist());
                adapter.notifyDataSetChanged();
                mSwipeRecyclerView.setLoadMoreEnable(responseBean.getData().getGoodslist().size()>=20);
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {
                // A failure shows the server message and rolls back a load-more page.
                ToastUtils.showToast(requestError.mess);
                endLoading();
            }
        });
    }

    /**
     * Trace: on page 2 a load-more moves to 3; if it fails, pageNow returns to 2 so the next
     * load-more asks for page 3 again.
     */
    private void endLoading() {
        if (isLoadMore) {
            pageNow--;
            mSwipeRecyclerView.stopLoadingMore();
        }
        if (isRefresh) {
            mSwipeRecyclerView.complete();
        }
        isLoadMore=false;
        isRefresh=false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_category_list;
    }

    /**
     * Null until the first onChange; after that they hold either "" or the drawer's value.
     */
    String maxPrice, minPrice;
    String cate_id;//分类id
    /**
     * Starts as "" while brandId, season and years start as null, so a condition with a null
     * keyword counts as a change.
     */
    private String keyword = "",//关键字
            brandId,//品牌id
            season,
            years;


    @Override
    public void onChange(Condition condition) {
        // TextUtils.equals treats two nulls as equal, so an unchanged drawer sends no request.
        if (TextUtils.equals(years, condition.getYearId()) && TextUtils.equals(season, condition.getSeasonId())&&
                TextUtils.equals(cate_id,condition.getCategoeryId())&&
                TextUtils.equals(brandId,condition.getBrandId())&&
                TextUtils.equals(minPrice,condition.getMin())&&
                TextUtils.equals(maxPrice,condition.getMax())&&
                TextUtils.equals(keyword,condition.getKeyword())) {
            return;
        } else {
            cate_id = condition.getCategoeryId();
            brandId = condition.getBrandId();
            season = condition.getSeasonId();
            years = condition.getYearId();
            keyword = condition.getKeyword();
        }
        // Null or empty bounds are stored as "", which getCategoryList skips and getShareUrl
        // writes as an empty value.
        if (TextUtils.isEmpty(condition.getMin())){
            minPrice="";
        }else{
            minPrice=condition.getMin();
        }

        if (TextUtils.isEmpty(condition.getMax())){
            maxPrice="";
        }else{
            maxPrice=condition.getMax();
        }
        // New conditions start from page 0 with an empty list. The grid stays empty until the
        // response arrives.
        pageNow = 0;
        datas.clear();
        adapter.notifyDataSetChanged();
        getCategoryList();
    }

    @Override
    public void close() {
        // Called by the drawer fragment to close itself.
        dl_condition.closeDrawer(Gravity.RIGHT);
    }
}
