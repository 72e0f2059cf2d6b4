/*
 * Shows one product's details and lets the user mark it as collected. The goods_id extra from the
 * launching intent drives a detail request, and the reply fills an album banner, the name text and
 * an HTML body shown in a WebView. goodsDetail keeps that reply and is shared by the display path
 * and the collect toggle, which does nothing until the reply has arrived. The heart icon follows
 * is_collect, where 1 means collected. After a successful collect or uncollect request the local
 * flag is flipped and the icon is redrawn, without loading the details again.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.GoodsCollectRequestFilter;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.ViewInfoBannerPager;

public class NewProductInfoActivity extends InterActivity {
    /**
     * Outer scroll view that holds the whole page; it is put back at the top on each resume and
     * after the HTML body loads.
     */
    ScrollView scv_home;

    ViewInfoBannerPager info_banner;


    /**
     * Read from the "goods_id" intent extra and sent unchanged in the detail request; it is null
     * if the caller did not supply it.
     */
    String goods_id;

    ImageView iv_like;
    TextView tv_name;
    WebView web_html;

    /**
     * Stays null until the first successful detail reply, and goodsCollect relies on that to
     * ignore taps made before loading finishes.
     */
    GoodsDetailResponseBean goodsDetail;

    DisplayMetrics metrics;

    @Override
    protected int initContentView() {
        return R.layout.activity_new_product_info;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        goods_id = getIntent().getStringExtra("goods_id");
        metrics = getResources().getDisplayMetrics();
    }

    @Override
    protected void initView() {
        scv_home = (ScrollView) ViewUtils.getView(activity, R.id.scv_home);
        iv_like = (ImageView) ViewUtils.getView(activity, R.id.iv_like);
        info_banner = (ViewInfoBannerPager) ViewUtils.getView(this, R.id.info_banner);
        tv_name = (TextView) ViewUtils.getView(activity, R.id.tv_name);
        web_html = (WebView) ViewUtils.getView(activity, R.id.web_html);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen starts at the top of the page.
        scv_home.smoothScrollTo(0, 0);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        GoodsDetailRequestFilter filter = new GoodsDetailRequestFilter(activity);
        filter.requestBean.goods_id = goods_id;
        // The success callback writes info_banner, tv_name and the other views, so initView must
        // have run before a reply arrives.
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailResponseBean response) {
                // The whole reply is stored before anything is displayed, because goodsCollect
                // later reads the product id and is_collect from it.
                goodsDetail = response;
                info_banner.setDatas(goodsDetail.getData().getGoods_album());
                displayGoodsDetail(response.getData());
            }

            @Override
            public void onFailed(View view, RequestError serverError, int failedType) {
                LogUtils.e(TAG, "failedType:" + failedType + "/ serverError:" + serverError.toString());
            }
        });
    }

    private void displayGoodsDetail(GoodsDetailResponseBean.DataBean info) {
        // Only the value 1 shows the liked icon; 0 or any other value shows the plain icon.
        if (info.getIs_collect() == 1)
            iv_like.setImageResource(R.drawable.liked);
        else
            iv_like.setImageResource(R.drawable.like);
        // The name is set only when it is non-empty, so an empty name leaves the layout's own text
        // in place.
        if (!ViewUtils.isEmpty(info.getGoods_name()))
            tv_name.setText(info.getGoods_name());
        // The WebView is set up and loaded only when there is HTML content; otherwise it stays
        // empty.
        if (!ViewUtils.isEmpty(info.getContent())) {
            WebSettings s = web_html.getSettings();
            s.setJavaScriptEnabled(true);//启用js
            s.setJavaScriptCanOpenWindowsAutomatically(true);
            web_html.setWebChromeClient(new WebChromeClient());
            s.setSupportZoom(true);  //可以缩放
            s.setDisplayZoomControls(false);//不显示webview缩放按钮
            s.setBuiltInZoomControls(false);//隐藏原生的缩放控件
            // Wide viewport and overview mode work together: the page is laid out at the width its
            // content asks for, then zoomed out to fit the view.
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            web_html.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_html.requestFocus();
            web_html.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            String html = info.getContent();
            // With a null base URL the page has no origin to resolve against, so only absolute
            // resource URLs in the HTML can load.
            web_html.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // Focusing and loading the WebView can scroll the outer ScrollView toward it, so the
            // page is put back at the top.
            scv_home.scrollTo(0, 0);

        }

    }

    @Override
    protected void initEvent() {
        // All four views send their clicks to this activity's onClick, which picks the action by
        // view id.
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.iv_like).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.iv_service).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_pre_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                goodsCollect();
                break;
            case R.id.iv_service:
                // Opens the help desk LoginActivity with extra message_to set to 1.
                startActivity(new Intent(this, LoginActivity.class).putExtra("message_to", 1));
                break;
        }
    }

    private void goodsCollect() {
        // details not loaded yet
        if (goodsDetail == null || goodsDetail.getData() == null)
            return;
        GoodsCollectRequestFilter filter = new GoodsCollectRequestFilter(activity);
        // The request method depends on the current flag: is_collect 0 sends "goodsCollect", and
        // any other value sends "goodsUnCollect".
        filter.requestBean.method = goodsDetail.getData().getIs_collect() == 0 ? "goodsCollect" : "goodsUnCollect";
        // Uses the product id from the detail reply, not the goods_id intent extra.
        filter.requestBean.goods_id = goodsDetail.getData().getId();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                // The flag is flipped only after the server accepts the change: 0 becomes 1, and
                // any other value becomes 0. For example, 1 becomes 0 and the plain icon is shown.
                goodsDetail.getData().setIs_collect(goodsDetail.getData().getIs_collect() == 0 ? 1 : 0);
                if (goodsDetail.getData().getIs_collect() == 1)
                    iv_like.setImageResource(R.drawable.liked);
                else
                    iv_like.setImageResource(R.drawable.like);
            }

            @Override
            public void onFailed(View view, RequestError serverError, int failedType) {
                // On failure the flag and the icon stay unchanged, and the user only sees a toast.
                ToastUtils.showToast("操作失败");
            }
        });
    }
}
