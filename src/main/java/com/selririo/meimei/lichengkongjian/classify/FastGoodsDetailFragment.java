/*
 * Shows a web page inside a BridgeWebView and turns calls from that page into native screens.
 * onCreateView inflates the layout once and keeps it. initView then reads the page address from
 * the "type" argument, configures the WebView and registers four bridge handlers. lazyLoad loads
 * the address the first time the fragment is both prepared and visible. Each handler URL-decodes
 * its data as UTF-8, parses it as a JSON object and starts an activity from the fields it reads.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.ButterKnife;

import com.elranor.utils.LogUtils;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.home.LazyFragment;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.meimei.lichengkongjian.mine.RegisterAccount;
import com.selririo.utils.Constants;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 每期好货Webview
 */

public class FastGoodsDetailFragment extends LazyFragment {
    /**
     * Looked up again from the cached view on every onCreateView, so it always points at the
     * WebView inside the current view tree.
     */
    BridgeWebView webView;
    /**
     * Inflated only on the first onCreateView and reused afterwards, so later calls return the
     * same view tree and the same WebView.
     */
    View view;
    String url;
    /**
     * Set to true on each onCreateView and cleared after the first load attempt, so lazyLoad loads
     * the page at most once per created view.
     */
    boolean isFirstInit = true;
    /**
     * Becomes true only after onCreateView has found the WebView and run initView; until then
     * lazyLoad must not touch webView or url.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds hardware acceleration to the whole hosting activity window, not just to this
        // fragment's views.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_fastgoodswebview, container, false);
        }
        webView = (BridgeWebView) view.findViewById(R.id.webview);
        // initView must run before lazyLoad because it is what sets url; without it lazyLoad would
        // find url empty and only show the error toast.
        initView();
        isFirstInit = true;
        isPrepared = true;
        // Called at once so that a fragment that is already visible loads immediately; if the
        // inherited isVisible flag is still false, it returns without loading.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are required: isPrepared guarantees webView and url exist, and isVisible
        // defers network work until the fragment is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirstInit) {
            // An empty address shows a toast instead, but isFirstInit is still cleared, so no
            // retry happens until the view is created again.
            if (!ViewUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                ToastUtils.showToast("网络请求有误");
            }
            isFirstInit = false;
        }
    }

    public void initView() {

        // The page address travels under the "type" key, and a missing key gives "", which
        // lazyLoad reports as an error; getArguments() must not be null here.
        url = getArguments().getString("type", "");
        //普通属性设置
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        //缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        // Appends "mmlc.meiqi" directly to the stock user agent with no separating space, so the
        // page sees the default agent string followed by that suffix.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mmlc.meiqi");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //缓存设置
        webView.getSettings().setAppCacheEnabled(true);
        // Constants.DIR_CACHE becomes the WebView application cache directory.
        webView.getSettings().setAppCachePath(Constants.DIR_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        //DOMStorage
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //外部可获取焦点（保证软软键盘点击时事件能正常注册）
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 点击商品
        webView.registerHandler("goods_detail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (data == null) {
                        LogUtils.e("goods_detail", "空");
                        return;
                    } else {
                        LogUtils.e("goods_detail", data);
                    }
                    // If data is null, the null check above logs and returns before data.toString()
                    // is reached. Only the two checked exceptions are caught.
                    LogUtils.e("goods_detail", URLDecoder.decode(data.toString(), "utf-8"));
                    // The data is decoded twice, once for the log line above and once here for
                    // parsing.
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String goods_id = jsonObject.optString("goods_id");
                    // optString returns "" for a missing key, so type.equals below never runs on
                    // null; a missing type falls through to the product branch.
                    String type = jsonObject.optString("type");
                    if (!ViewUtils.isEmpty(goods_id)) {
                        //注册
                        if (TextUtils.equals("register", goods_id)) {
                            Intent intent = new Intent(getActivity(), RegisterAccount.class);
                            startActivity(intent);
                        }else if (type.equals("1")) {
                            //拼团
                            startActivity(new Intent(getActivity(), FastGoodsDetailActivity.class).putExtra("id", goods_id));
                        } else {
                            //商品
                            startActivity(new Intent(getActivity(), ProductInfoActivity.class).putExtra("goods_id", goods_id));
                        }
                    } else {
                        ToastUtils.showToast("商品不存在");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        //点击全部
        webView.registerHandler("goods_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    LogUtils.e("goods_list", URLDecoder.decode(data.toString(), "utf-8"));
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String title = jsonObject.optString("title");
                    String keywords = jsonObject.optString("keywords");
                    String cate_id = jsonObject.optString("cate_id");
                    String brand_id = jsonObject.optString("brand_id");
                    String is_new = jsonObject.optString("is_new");

                    if (!ViewUtils.isEmpty(cate_id) || !ViewUtils.isEmpty(brand_id)) {
                        startActivity(new Intent(getActivity(), BrandInfoActivity.class).putExtra("name", title).putExtra("keywords", keywords).putExtra("cate_id", cate_id).putExtra("brand_id", brand_id).putExtra("is_new", is_new));
                    }

                    if (ViewUtils.isEmpty(cate_id) && ViewUtils.isEmpty(brand_id)) {
                        Intent intent = new Intent(getActivity(), MeiQiFastBuyActivity.class);
                        // Only this branch adds FLAG_ACTIVITY_NEW_TASK; the BrandInfoActivity
                        // branch starts normally.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        //点击分期
        webView.registerHandler("presale_goods_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    LogUtils.e("presale_goods_list", URLDecoder.decode(data.toString(), "utf-8"));
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String cate_id = jsonObject.optString("cate_id");
                    if (!TextUtils.isEmpty(cate_id)) {
                        Intent intent = new Intent(getActivity(), MeiQiFastBuyActivity.class);
                        intent.putExtra("cate_id", cate_id);
                        startActivity(intent);
                    }
                    if (ViewUtils.isEmpty(cate_id)) {
                        Intent intent = new Intent(getActivity(), MeiQiFastBuyActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // Collects the url field of each img_list entry in order and opens ActivityPhotoView. The
        // list and the start index go in a Bundle stored under the extra "bundle". For example,
        // show_index 2 with three entries gives index "2" and three urls; optInt gives 0 when
        // show_index is missing.
        webView.registerHandler("preview_goods_img", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    int show = jsonObject.optInt("show_index");
                    JSONArray mJosnArray = jsonObject.optJSONArray("img_list");
                    ArrayList<String> imgs = new ArrayList<String>();
                    for (int i = 0; i < mJosnArray.length(); i++) {
                        JSONObject object = mJosnArray.optJSONObject(i);
                        imgs.add(object.optString("url"));
                    }

                    Intent intent = new Intent(getActivity(), ActivityPhotoView.class);
                    Bundle bundle = new Bundle();
                    // The index is sent as a String, so the receiving screen reads it with
                    // getString rather than getInt.
                    bundle.putString("index", show + "");
                    bundle.putStringArrayList("imgs", imgs);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the pause lets the WebView suspend its page work along with the fragment;
        // onResume below reverses it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Removes these two database files from the activity's storage each time the view is
        // destroyed, although the fragment still holds the cached view and WebView.
        getActivity().deleteDatabase("WebView.db");
        getActivity().deleteDatabase("WebViewCache.db");
    }


}
