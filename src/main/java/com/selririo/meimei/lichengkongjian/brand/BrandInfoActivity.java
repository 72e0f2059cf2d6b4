/*
 * Shows a two-column, paged grid of goods chosen by brand, category, keyword, price and other
 * filters. initExtra reads the launching intent and saves key values with SPUtils. initView wires
 * the grid, pull-to-refresh and load-more, and initInfo builds a GoodsListRequestFilter from the
 * current fields and merges the reply into datas according to the isFirst, isLoadMore and
 * isRefresh flags. The A–Z screen (request 99) and the filter screen (request 88) send back new
 * criteria to onActivityResult, which resets paging to a refresh and calls initInfo again.
 * getShareUrl turns the last request's parameters into a link to share.
 */
package com.selririo.meimei.lichengkongjian.brand;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.SxActivity;
import com.selririo.meimei.lichengkongjian.Adapter.RecycGridAdapter;
import com.selririo.meimei.lichengkongjian.AzActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.filter.GoodsListRequestFilter;
import com.selririo.network.requestbean.Az;
import com.selririo.network.requestbean.Jg;
import com.selririo.network.responsebean.GoodsListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BrandInfoActivity extends InterActivity {

    String name ;//品牌
    String keywords;//搜索值
    String isNew;//是否新品  1-新品
    /**
     * Starts as "0" but initExtra replaces it with the "is_hot" extra, which is null when the
     * launcher sets none.
     */
    private String isHot = "0"; //全部商品
    public String brand_id;//品牌id
    /**
     * The four _sx fields start as "" so initInfo leaves them out of the request until the filter
     * screen (request 88) sets them; the A–Z result clears them back to "".
     */
    public String brand_id_sx = "";//品牌id 筛选页中用
    public String cate_id;//品类
    public String cate_id_sx = "" ;//品类 筛选页中用
    public String size_sx = "";//尺码,筛选页中用
    public String price_section_sx = "";//筛选页的价格

    private String price_season;//价格筛选
    private String season;//季节
    private String years;//年份

    /**
     * Both flags tell onSuccess how to merge a page: load-more appends, refresh replaces the list,
     * and with neither set after the first load the list is also replaced.
     */
    boolean isLoadMore;
    boolean isRefresh;

    TextView nodataView;
    TextView tv_title;
    SwipeRecyclerView mSwipeRecyclerView;
    List<GoodsListResponseBean.DataBean.GoodslistBean> datas;
    RecycGridAdapter adapter;
    /**
     * Zero-based page index; onLoadMore raises it before the request and onFailed lowers it again
     * if a load-more fails.
     */
    int pageNow=0;
    /**
     * -1 means no new-goods choice; initExtra sets 1 when the "is_new" extra is "1", and the A–Z
     * result can set any value.
     */
    int is_new=-1;
    /**
     * Only read when is_new is 0; no code here changes it from 0.
     */
    int sort_type=0;
    /**
     * minPrice and maxPrice are only used as the min and max values in the share link.
     */
    int minPrice=0;
    int maxPrice=100000;
    private String size;

    @Override
    protected void initExtra() {
        super.initExtra();
        keywords = getIntent().getStringExtra("keywords");
        isNew = getIntent().getStringExtra("is_new");
        name = getIntent().getStringExtra("name");
        brand_id = getIntent().getStringExtra("brand_id");
        cate_id = getIntent().getStringExtra("cate_id");
        isHot = getIntent().getStringExtra("is_hot");
        // These values are stored so the filter-screen result can restore brand_id, cate_id and
        // keywords from SPUtils later.
        SPUtils.put(BrandInfoActivity.this,"brand_id",brand_id);
        SPUtils.put(BrandInfoActivity.this,"keywords",keywords);
        SPUtils.put(BrandInfoActivity.this,"cate_id",cate_id);
        SPUtils.put(BrandInfoActivity.this,"isHot",isHot);
        boolean isfl = getIntent().getBooleanExtra("isfl",false);
        SPUtils.put(BrandInfoActivity.this,"isfl",isfl);
        // With no brand name but a keyword, the keyword becomes the page title.
        if (ViewUtils.isEmpty(name) && !ViewUtils.isEmpty(keywords)) name = keywords;
        SPUtils.put(BrandInfoActivity.this,"name",name);
        // Any other "is_new" value leaves is_new at -1.
        if (!ViewUtils.isEmpty(isNew) && "1".equals(isNew)) is_new = 1;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) ViewUtils.getView(activity,R.id.swipeRecyclerView);
        tv_title = (TextView) ViewUtils.getView(activity,R.id.tv_title);
        tv_title.setText(name);
        nodataView = (TextView) ViewUtils.getView(activity,R.id.nodataView);
        ViewUtils.getView(activity,R.id.iv_back).setOnClickListener(this);//返回
        ViewUtils.getView(activity,R.id.tv_verify).setOnClickListener(this);//分享
        ViewUtils.getView(activity,R.id.az).setOnClickListener(this);//按品牌a-z
        ViewUtils.getView(activity,R.id.shaixuan).setOnClickListener(this);//筛选
        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);//设置主题颜色
        GridLayoutManager manager = new GridLayoutManager(this,2);
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(manager);

        // The adapter is built on this same list, so later code changes datas in place and calls
        // notifyDataSetChanged instead of replacing it.
        datas = new ArrayList<>();
        adapter = new RecycGridAdapter(datas,this);
        mSwipeRecyclerView.setAdapter(adapter);

        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to page 0, and onSuccess clears datas before adding the reply.
                isRefresh = true;
                isLoadMore = false;
                pageNow = 0 ;
                initInfo();
            }

            @Override
            public void onLoadMore() {
                // The page is raised first so the request asks for the next page; onFailed undoes
                // it.
                pageNow++;
                isLoadMore = true;
                isRefresh = false;
                initInfo();
            }
        });
        /* 商品网格的点击*/
        adapter.setmOnItemClickListener(new RecycGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes datas directly, and the current search criteria travel with the
                // item to the product page.
                Intent intent = new Intent(activity, ProductInfoActivity.class);
                intent.putExtra("name",datas.get(position).getGoods_name())
                        .putExtra("goods_id",datas.get(position).getId())
                        .putExtra("keywords", keywords)
                        .putExtra("cate_id", cate_id)
                        .putExtra("brand_id", brand_id)
                        .putExtra("is_hot",isHot);
                startActivity(intent);
            }
        });
    }

    /**
     * Kept after each request so getShareUrl can read the last parameters; it stays null until
     * initInfo first runs, and then no link is built.
     */
    GoodsListRequestFilter filter;
    /**
     * The first successful reply is always appended and returns early, whatever the refresh and
     * load-more flags say.
     */
    boolean isFirst = true;
    @Override
    protected void initInfo() {
        super.initInfo();
        // A new filter is built on each call, so any field skipped by the checks below keeps the
        // new request bean's own starting value.
        filter = new GoodsListRequestFilter(activity);
        if (!ViewUtils.isEmpty(size)) filter.requestBean.size = size;
        if(!ViewUtils.isEmpty(brand_id_sx)) filter.requestBean.brand_id_sx = brand_id_sx;//品牌id 筛选页中用
        if(!ViewUtils.isEmpty(cate_id_sx)) filter.requestBean.cate_id_sx = cate_id_sx ;//品类 筛选页中用
        if(!ViewUtils.isEmpty(size_sx))filter.requestBean.size_sx = size_sx;//尺码,筛选页中用
        if(!ViewUtils.isEmpty(price_section_sx)) filter.requestBean.price_section_sx = price_section_sx;//筛选页的价格

        if (!ViewUtils.isEmpty(isHot)) filter.requestBean.is_hot = isHot;
        if (!ViewUtils.isEmpty(price_season)) filter.requestBean.price_section = price_season;
        if (!ViewUtils.isEmpty(keywords)) filter.requestBean.keywords = keywords;
        if (!ViewUtils.isEmpty(brand_id)) filter.requestBean.brand_id = brand_id;
        if (!ViewUtils.isEmpty(cate_id)) filter.requestBean.cate_id = cate_id;
        if (!TextUtils.isEmpty(years)) filter.requestBean.years = years;
        if (!TextUtils.isEmpty(season)) filter.requestBean.season = season;

        filter.requestBean.pageNow = String.valueOf(pageNow); //第几页
        // With is_new 1 the request asks for new goods in ascending order; with 0 it uses
        // sort_type; with any other value such as the default -1 it sends is_new "0", sort_type
        // "0" and leaves sort unset.
        if (is_new == 1) {//新品
            filter.requestBean.is_new = "1";
            filter.requestBean.sort = "";
            filter.requestBean.sort_type = "0";//正序
        } else if(is_new==0){
            filter.requestBean.is_new = "0";
            filter.requestBean.sort = "";
            if (sort_type == 0){
                filter.requestBean.sort_type = "0"; //正序
            }else if (sort_type == 1){
                filter.requestBean.sort_type = "1"; //倒序
            }
        }else {
            filter.requestBean.is_new = "0";
            filter.requestBean.sort_type = "0"; //正序
        }
        filter.requestBean.version = "" + AppUtils.getVersionCode(this);//版本号

        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsListResponseBean>() {
            @Override
            public void onSuccess(GoodsListResponseBean responseBean) {

                if (responseBean == null) responseBean = new GoodsListResponseBean();
                // Only an empty first page shows nodataView and hides the grid; an empty later
                // page leaves the visibility as it was.
                if (pageNow == 0 && responseBean.getData().getGoodslist().size() == 0) {//无数据
                    nodataView.setVisibility(View.VISIBLE);
                    mSwipeRecyclerView.setVisibility(View.GONE);
                } else if (responseBean.getData().getGoodslist().size() > 0) {//有数据
                    nodataView.setVisibility(View.GONE);
                    mSwipeRecyclerView.setVisibility(View.VISIBLE);
                }
                if(isFirst){
                    datas.addAll(responseBean.getData().getGoodslist());
                    adapter.notifyDataSetChanged();
                    isFirst = false;
                    // A first page of fewer than 20 items turns load-more off, so with 12 items no
                    // further page is asked for.
                    if (responseBean.getData().getGoodslist().size()<20) {
                        mSwipeRecyclerView.setLoadMoreEnable(false);
                    }
                    return;
                }
                if (isLoadMore) {
                    datas.addAll(responseBean.getData().getGoodslist());
                    isLoadMore = false;
                    // An empty load-more page shows the end marker through onNoMore; a non-empty
                    // one stops the loading indicator.
                    if(responseBean.getData().getGoodslist().size()==0) {
                        mSwipeRecyclerView.onNoMore("一  End  一");

                    } else {
                        mSwipeRecyclerView.stopLoadingMore();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.notifyDataSetChanged();
                } else if (isRefresh){//如果下拉刷新
                    // Refresh turns load-more back on only when the page holds at least 20 items.
                    if (responseBean.getData().getGoodslist().size()<20) {
                        mSwipeRecyclerView.setLoadMoreEnable(false);
                    } else {
                        mSwipeRecyclerView.setLoadMoreEnable(true);
                    }
                    // An empty refresh reply keeps the old list on screen and only ends the
                    // refresh spinner.
                    if(responseBean.getData().getGoodslist().size()==0) {
                        mSwipeRecyclerView.complete();
                        isRefresh = false;
                        return;
                    }
                    datas.clear();
                    datas.addAll(responseBean.getData().getGoodslist());
                    isRefresh = false;
                    mSwipeRecyclerView.complete();
                    adapter.notifyDataSetChanged();
                }else{
                    // With neither flag set after the first load, the reply replaces the whole
                    // list.
                    datas.clear();
                    datas.addAll(responseBean.getData().getGoodslist());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(View hintLoadSite, RequestError error, int failedCode) {
                ToastUtils.showToast(error.mess);
                // A failed load-more lowers pageNow so the next load-more asks for the same page
                // again; a failed refresh only stops its spinner.
                if (isLoadMore) {
                    pageNow--;
                    isLoadMore = false;
                    mSwipeRecyclerView.stopLoadingMore();
                } else if (isRefresh) {
                    isRefresh = false;
                    mSwipeRecyclerView.complete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_verify://分享
                getShareUrl();//得到最后的分享地址
                break;
            case R.id.az://按品牌a-z
                // Request code 99 is matched in onActivityResult to read the chosen bean.
                startActivityForResult(new Intent(this, AzActivity.class),99);
                break;
            case R.id.shaixuan://按筛选查找品牌
                // The filter screen gets the current criteria and replies under request code 88.
                Intent itt = new Intent(BrandInfoActivity.this,SxActivity.class);
                itt.putExtra("brand_id",brand_id);
                itt.putExtra("cate_id",cate_id);
                itt.putExtra("name",name);
                itt.putExtra("isHot",isHot);
                itt.putExtra("keywords",keywords);
                startActivityForResult(itt,88);
                break;
        }
    }

    private void getShareUrl() {
        // The link's prefix comes from the global configuration; if any part of that chain is
        // null, shareUrl stays null and nothing is shared.
        StringBuffer shareUrl = null;
        //分享地址的前缀来自全局配置
        if (EntryPageName.globalRequestBean != null && EntryPageName.globalRequestBean.getData() != null &&
                EntryPageName.globalRequestBean.getData().getShare() != null &&
                EntryPageName.globalRequestBean.getData().getShare().getGoodslist() != null) {
            shareUrl = new StringBuffer(EntryPageName.globalRequestBean.getData().getShare().getGoodslist());
        }
        if(filter!=null && shareUrl!=null){

                try {
                    String keywords = URLEncoder.encode(filter.requestBean.keywords,"UTF-8");
                    String season = URLEncoder.encode(filter.requestBean.season,"UTF-8");
                    // The title is URL-encoded twice, so a space becomes "+" and then "%2B", and
                    // each "%" from the first pass becomes "%25".
                    String name2 = URLEncoder.encode(URLEncoder.encode(tv_title.getText().toString(),"UTF-8"),"UTF-8");
                    // The query string is appended right after the configured prefix, so any "?"
                    // or "&" separator has to come from that prefix.
                    shareUrl.append("keywords="+keywords+
                            "&cate_id="+filter.requestBean.cate_id+
                            "&brand_id="+filter.requestBean.brand_id+
                            "&is_new="+filter.requestBean.is_new+
                            "&min="+minPrice+
                            "&max="+maxPrice+
                            "&season="+season+
                            "&years="+filter.requestBean.years+
                            "&zg_flag="+filter.requestBean.zg_flag+
                            "&sort="+filter.requestBean.sort+
                            "&sort_type="+filter.requestBean.sort_type+
                            "&pageNow="+filter.requestBean.pageNow+
                            "&pageSize="+filter.requestBean.pageSize+
                            "&name="+name2 );
                    MyShareUtils.showShare(this,tv_title.getText().toString(),"",new String(shareUrl),new String(shareUrl));
                    LogUtils.e("fenxiangde url",new String(shareUrl));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The A–Z result replaces every main criterion from the returned bean and clears the
        // filter-screen fields.
        if(requestCode==99&&data!=null){
            Az.DataBean dataBean = (Az.DataBean) data.getSerializableExtra("bean");
            name = dataBean.getName();
            keywords = dataBean.getKeywords();
            is_new = dataBean.getIs_new();
            brand_id = dataBean.getBrand_id();
            cate_id = dataBean.getCate_id();
            price_season = dataBean.getPrice_section();
            size = dataBean.getSize();
            isHot = dataBean.getIs_hot();

            tv_title.setText(name);

            // Refresh mode with page 0 makes onSuccess clear datas before adding the new results.
            isRefresh = true;
            isLoadMore = false;
            pageNow = 0;

            size_sx = "";
            price_section_sx = "";
            cate_id_sx = "";
            brand_id_sx = "";


            // Saved so a later filter-screen result restores these values.
            SPUtils.put(BrandInfoActivity.this,"brand_id",brand_id);
            SPUtils.put(BrandInfoActivity.this,"cate_id",cate_id);
            SPUtils.put(BrandInfoActivity.this,"keywords",keywords);
            SPUtils.put(BrandInfoActivity.this,"isHot",isHot);
            //再次请求数据
            initInfo();
        }
        else if (requestCode == 88&&data!=null){
            List<Jg.DataBean> jg = (List<Jg.DataBean>) data.getSerializableExtra("jg");
             // The filter screen returns its own brand, category, size and title, and the price
             // ranges arrive as a list.
             brand_id_sx = data.getStringExtra("brand_id");
             name = data.getStringExtra("name");
             tv_title.setText(name);
             cate_id_sx = data.getStringExtra("cate_id");
             size_sx = data.getStringExtra("size");
             price_section_sx = "";
             keywords = data.getStringExtra("keywords");


            // brand_id, cate_id and keywords are taken from SPUtils, with "" by default, so the
            // stored keywords replace the value read from the extra just above.
            brand_id = (String)SPUtils.get(BrandInfoActivity.this,"brand_id","");
            cate_id = (String)SPUtils.get(BrandInfoActivity.this,"cate_id","");
            keywords = (String)SPUtils.get(BrandInfoActivity.this,"keywords","");

            //价格区间以 | 分隔
            for (int j = 0; j < jg.size(); j++) {
                // Values are joined with "|" and no trailing separator: "a", "b", "c" give
                // "a|b|c".
                if (j < jg.size() - 1) {
                    price_section_sx += jg.get(j).getValue() + "|";
                } else {
                    price_section_sx += jg.get(j).getValue();
                }
            }

            // Same reset as the A–Z result: refresh mode from page 0 so the list is replaced.
            isRefresh = true;
            isLoadMore = false;
            pageNow = 0;
            //再次请求数据
            initInfo();
        }
        else {
            // Any other request code goes to UMShareAPI so the share SDK can handle its own
            // result.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    protected int initContentView() {
        return R.layout.activity_brand_info;
    }
}
