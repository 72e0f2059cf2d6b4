/*
 * Hosts a JavaScript-enabled bridge web view that loads the page given in the fragment's "url"
 * argument and shows a progress bar while it loads. initView reads the argument, looks up the
 * hidden title views, configures the web view, and hands it with those views to WebUtils.setWebJS
 * before any page is loaded. onDestroyView later tears down the same web view.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

/**
 * First tab of the fast-buy screen: the H5 page whose address comes in the "url" argument. The page
 * talks to the app through the same bridge handlers as the other web screens; the title bar views
 * those handlers update sit hidden in this fragment, since the activity has its own title.
 */
public class MeiQiWebFragment extends InterFragment {

    BridgeWebView webView;
    ProgressBar progressBar;
    String url;

    @Override
    protected int initResourceID() {
        return R.layout.fragment_meiqi_web;
    }

    @Override
    protected void initView() {
        // With no arguments bundle, or no "url" key, url stays null and the toast branch below
        // runs instead of a load.
        url = getArguments() == null ? null : getArguments().getString("url");

        TextView tv_title = ViewUtils.getView(view, R.id.title);
        ImageView img_title = ViewUtils.getView(view, R.id.title_img);
        ImageView iv_share = ViewUtils.getView(view, R.id.iv_share);
        ImageView iv_search = ViewUtils.getView(view, R.id.iv_search);
        ImageView iv_gouwu = ViewUtils.getView(view, R.id.iv_gouwu);
        TextView gou_num = ViewUtils.getView(view, R.id.gou_num);
        View gouwu_layout = ViewUtils.getView(view, R.id.gouwu_layout);
        progressBar = ViewUtils.getView(view, R.id.progress);
        webView = ViewUtils.getView(view, R.id.webview);

        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The suffix is joined straight onto the default user agent string, so every request from
        // this page carries it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mmlc.meiqi");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays on screen for any progress below 100 (at 40 it shows 40) and goes
                // away once the page reports 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });

        // The bridge handlers are set up before loadUrl, so they already exist when the page
        // starts running its scripts.
        WebUtils.setWebJS(webView, (BaseParentActivity) getActivity(), tv_title, img_title, iv_share, iv_search, iv_gouwu, gou_num, gouwu_layout, null);
        if (!ViewUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showToast("网络请求有误");
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // The view is taken out of its parent before destroy, since a WebView is meant to be
            // destroyed only after it has left the view hierarchy. Setting the field to null
            // afterwards makes any later call skip this block.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
