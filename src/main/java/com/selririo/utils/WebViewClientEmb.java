/*
 * Shows a loading dialog while a WebView page loads. onPageStarted creates the dialog when needed
 * and shows it, and onPageFinished dismisses it and drops the reference so the next load builds a
 * fresh one.
 */
package com.selririo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientEmb extends WebViewClient {

    Context context;

    public WebViewClientEmb(Context context) {
        this.context = context;
    }

    /**
     * Null between loads. Several starts before a finish reuse and reshow the same dialog.
     */
    LoadingProgressDialog progressBar;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(progressBar==null) {
            progressBar = LoadingProgressDialog.createDialog(context);
        }

        progressBar.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(progressBar!=null) {
            progressBar.dismiss();
            progressBar=null;
        }
    }
}
