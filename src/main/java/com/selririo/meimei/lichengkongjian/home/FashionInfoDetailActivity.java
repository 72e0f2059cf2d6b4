/*
 * Shows one article: a header with author name, date and read count, and the article body in a
 * WebView. initExtra reads "id", "title" and "url" from the intent, and initView looks up the text
 * views and the WebView. initInfo then requests the article details by id. A successful reply
 * fills any header fields that are present. Every outcome (full data, missing data or failure)
 * ends in loadWebPage, which configures the WebView and loads the page.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.DateUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ActiveInfoDetailRequestFilter;
import com.selririo.network.responsebean.ActiveInfoDetailResponseBean;
import com.selririo.utils.ViewUtils;

/**
 * 时尚资讯详情
 */
public class FashionInfoDetailActivity extends InterActivity {

    /**
     * Article id. It is sent with the detail request and builds the fallback page address when no
     * url was passed.
     */
    String id;
    TextView tv_title;
    TextView tv_name;
    TextView tv_time;
    TextView tv_read;
    WebView web_html;

    String title;
    /**
     * Page address from the "url" extra. When it is not empty it takes priority over the address
     * built from the id.
     */
    String htmlUrl;

    @Override
    protected int initContentView() {
        return R.layout.activity_fashion_info_detail;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        htmlUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {

        web_html = (WebView) ViewUtils.getView(activity, R.id.web_html);
        tv_title = (TextView) ViewUtils.getView(activity, R.id.tv_title);
        tv_name = (TextView) ViewUtils.getView(activity, R.id.tv_name);
        tv_time = (TextView) ViewUtils.getView(activity, R.id.tv_time);
        tv_read = (TextView) ViewUtils.getView(activity, R.id.tv_read);

    }

    @Override
    protected void initInfo() {
        super.initInfo();

        ActiveInfoDetailRequestFilter requestFilter = new ActiveInfoDetailRequestFilter(activity);
        // The id is set on the request bean before sending. It is null when the intent had no "id"
        // extra.
        requestFilter.requestBean.id = id;
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ActiveInfoDetailResponseBean>() {
            @Override
            public void onSuccess(ActiveInfoDetailResponseBean activeInfoDetailResponseBean) {

                // Without data no details are shown, but the web page is still loaded.
                if (activeInfoDetailResponseBean.getData() == null) {
                    loadWebPage();
                    return;
                }

                if (!ViewUtils.isEmpty(activeInfoDetailResponseBean.getData().getName())) {
                    tv_name.setText(activeInfoDetailResponseBean.getData().getName());
                }

                if (!ViewUtils.isEmpty(activeInfoDetailResponseBean.getData().getAdd_time())) {
                    // add_time is expected as "yyyy-MM-dd HH:mm:ss" and is shown with only the
                    // year-month-day part. Fields that are empty leave the text view as the layout
                    // set it.
                    tv_time.setText(DateUtils.changeDateStyle(activeInfoDetailResponseBean.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                }

                if (!ViewUtils.isEmpty(activeInfoDetailResponseBean.getData().getClickcount())) {
                    // The read count is shown after a fixed label, for example a count of 12 shows
                    // as "阅读 12".
                    tv_read.setText("阅读 " + activeInfoDetailResponseBean.getData().getClickcount());
                }

                loadWebPage();

            }

            // A failed request shows no details but still loads the web page.
            @Override
            public void onFailed(View view, RequestError requestError, int whichRequest) {
                loadWebPage();
            }
        });

    }

    private void loadWebPage() {
        // JavaScript and windows opened by script are enabled, and a plain WebChromeClient is set,
        // all before any URL loads.
        web_html.getSettings().setJavaScriptEnabled(true);
        web_html.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends a fixed suffix directly to the default user agent string, with no separator, so
        // the loaded pages receive the usual agent plus this marker.
        web_html.getSettings().setUserAgentString(web_html.getSettings().getUserAgentString() + "mmlc.meiqi");
        web_html.setWebChromeClient(new WebChromeClient());

        //设置可以支持缩放
        web_html.getSettings().setSupportZoom(true);
        web_html.getSettings().setDisplayZoomControls(false);
        web_html.getSettings().setBuiltInZoomControls(false);
        // A wide viewport together with overview mode makes the page fit the screen width when it
        // first loads.
        web_html.getSettings().setUseWideViewPort(true);
        web_html.getSettings().setLoadWithOverviewMode(true);
        web_html.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        web_html.requestFocus();
        web_html.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // An explicit url wins. Otherwise the id builds the info page address. With neither,
        // nothing loads and the WebView stays blank.
        if (!ViewUtils.isEmpty(htmlUrl)) {
            web_html.loadUrl(htmlUrl);
        } else if (!ViewUtils.isEmpty(id)) {
            web_html.loadUrl("http://wx.app.example/html/info_details.html?id=" + id);
        }
    }
}
