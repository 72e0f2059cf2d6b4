/*
 * Test screen that measures a multi-line title after layout and loads a fixed page in a WebView.
 * initView looks up views from the layout that initContentView supplies, so that layout must be
 * set first. onResume gives the WebView a top margin and resumes it.
 */
package com.selririo.meimei.lichengkongjian.test;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;

public class TestActivity extends InterActivity implements View.OnClickListener{

    TextView tv_title;
    protected WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_test2;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Four lines of growing length give the line count and ellipsis check something to
        // measure.
        tv_title.setText("我\n我我\n我我我\n我我我我");
        // Posted because getLayout stays null until the view has been laid out; the null branch
        // logs that case.
        tv_title.post(new Runnable(){
            public void run() {

                Layout l = tv_title.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    LogUtils.e(TAG,"lines = "+lines);
                    if (lines > 0)
                        if (l.getEllipsisCount(lines-1) > 0)
                            LogUtils.e(TAG,"Text is ellipsized");

                } else {
                    LogUtils.d(TAG, "Layout is null");
                }
            }});

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        // Appends a fixed suffix to the platform's default user agent rather than replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+"mmlc.meiqi");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.getSettings().setSaveFormData(true);
        /**
         * 设置是否允许WebView使用File协议
         */
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // 启用数据库
        webView.getSettings().setDatabaseEnabled(true);

        // 启用localStorage 和 essionStorage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.setFocusable(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL itself, so schemes other than
            // http and https open through ACTION_VIEW. Null, http and https URLs return false and
            // load in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 非 http/https 链接交给系统处理
                if (url != null
                        && !url.startsWith("http:")
                        && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }


        });
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl("http://wx.shop.example/html/info_details.html?id=9");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG,"layoutparams:"+(webView.getLayoutParams() == null));
        // The cast requires a RelativeLayout parent; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // setMargins takes raw pixels, so this is 15 px, not dp; setting the params again applies
        // the change.
        layoutParams.setMargins(0, 15, 0, 0);
        webView.setLayoutParams(layoutParams);
        //恢复暂停状态
        webView.onResume();

    }

}
