/*
 * Shows one product's detail page in a JS-bridged WebView and can return an exchange choice to its
 * caller. initInfo builds a goods-detail request from the launch extras; on a successful reply
 * (code 0) it loads the first tab's URL, hands the views to WebUtils for page/JS interaction,
 * copies quick-buy fields into goodsDetailData and, when a "buy_count" extra is present, opens the
 * replace dialog. The page's file-upload requests go through a camera-or-gallery dialog, and
 * onActivityResult sends the picked or captured image back to the pending callback. initView must
 * already have run when the request succeeds, because the success path uses webView and the
 * title-bar views it finds.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.dialog.ImgClickDialog;
import com.selririo.meimei.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.responsebean.GoodsDetailBaseResponseBean;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.Constants;
import com.selririo.utils.GoodsDetailUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductInfoActivity extends InterActivity {

    /**
     * Launch extras read in initExtra; goods_id, cate_id, brand_id, keywords and is_hot feed the
     * detail request in initInfo.
     */
    String goods_id;
    String cate_id;
    String brand_id;
    String keywords;
    String is_hot;
    String scan;
    // 限时购时间
    String enddate = "-1";
    String startdate = "-1";
    //  商品详情对象
    GoodsDetailResponseBean goodsDetail;
    //商品详情快速购买对象
    GoodsDetailBaseResponseBean.DataBean goodsDetailData;

    /**
     * Passed to the request filter as its error view; nothing in this class assigns it.
     */
    RelativeLayout rootView;

    BridgeWebView webView;
    ProgressBar progressBar;
    /**
     * Set from the reply's itry_url after each successful load.
     */
    String woshiUrl = "";
    View bottomView;
    /**
     * Pending upload callback from the openFileChooser variants; it receives a single Uri (or
     * null) for request code FILECHOOSER_RESULTCODE.
     */
    ValueCallback mUploadMessage;
    /**
     * Camera shots are written into the DCIM folder of external storage under the name from
     * getPhotoFileName.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    /**
     * Last camera target, shared between the chooser callbacks and onActivityResult, which falls
     * back to it when the result intent carries no data.
     */
    Uri photoUri = null;
    /**
     * Request codes telling onActivityResult which callback to answer: 990 for mUploadMessage, 991
     * for uploadMessage.
     */
    final int FILECHOOSER_RESULTCODE = 990;
    final int REQUEST_SELECT_FILE = 991;

    /**
     * 获得照片文件名字
     */
    private String getPhotoFileName() {
        // The pattern gives a second-resolution timestamp, so the name looks like
        // IMG_yyyyMMdd_HHmmss; callers append ".jpg".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        goods_id = getIntent().getStringExtra("goods_id");
        cate_id = getIntent().getStringExtra("cate_id");
        brand_id = getIntent().getStringExtra("brand_id");
        keywords = getIntent().getStringExtra("keywords");
        is_hot = getIntent().getStringExtra("is_hot");
        scan = getIntent().getStringExtra("scan");
        metrics = getResources().getDisplayMetrics();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_productdetail;
    }

    ImageView img_title;
    TextView tv_title;
    TextView gou_num;
    View gouwu_layout;
    ImageView iv_gouwu;
    ImageView iv_share;
    ImageView iv_search;

    @Override
    protected void initView() {
        img_title = (ImageView) ViewUtils.getView(activity, R.id.title_img);
        tv_title = (TextView) ViewUtils.getView(activity, R.id.title);
        gou_num = (TextView) ViewUtils.getView(activity, R.id.gou_num);
        bottomView = ViewUtils.getView(activity, R.id.fl_tab);
        gouwu_layout = ViewUtils.getView(activity, R.id.gouwu_layout);
        iv_share = (ImageView) ViewUtils.getView(activity, R.id.iv_share);
        iv_search = (ImageView) ViewUtils.getView(activity, R.id.iv_search);
        iv_gouwu = (ImageView) ViewUtils.getView(activity, R.id.iv_gouwu);
        webView = (BridgeWebView) ViewUtils.getView(activity, R.id.webview);
        progressBar = (ProgressBar) ViewUtils.getView(activity, R.id.progress);
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Each chooser entry point stores its callback, then lets ImgClickDialog pick the source:
        // type 1 starts the camera writing to photoUri, type 2 opens an image picker, and any
        // other type starts nothing.
        webView.setWebChromeClient(new WebChromeClient() {

            // Takes the raw ValueCallback and stores it in mUploadMessage, like the other
            // openFileChooser overloads, so its answer is a single Uri.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... params) {
                        int type = (Integer) params[0];
                        if (type == 1) {
                            String fileName = getPhotoFileName();
                            fileName += ".jpg";
                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageCaptureIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                        }
                    }
                }).show(getSupportFragmentManager(), "");
            }

            //For Android 5.0
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    // A callback left from an earlier request is answered with null before being
                    // replaced, so that earlier request does not stay waiting.
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                // Only this entry point uses uploadMessage, whose answer is a Uri array.
                uploadMessage = filePathCallback;
                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... params) {
                        int type = (Integer) params[0];
                        if (type == 1) {
                            String fileName = getPhotoFileName();
                            fileName += ".jpg";

                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // The camera result comes back under REQUEST_SELECT_FILE, so
                            // onActivityResult treats it like a picked file and falls back to
                            // photoUri.
                            startActivityForResult(imageCaptureIntent, REQUEST_SELECT_FILE);
                        } else if (type == 2) {
                            // The intent is built from the page's own accept types. If no app
                            // handles it, the page gets null and the callback is cleared.
                            Intent intent = fileChooserParams.createIntent();
                            try {
                                startActivityForResult(intent, REQUEST_SELECT_FILE);
                            } catch (ActivityNotFoundException e) {
                                if (uploadMessage != null) {
                                    uploadMessage.onReceiveValue(null);
                                }
                                uploadMessage = null;
                                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), "");
                // Returning true tells the WebView this activity owns filePathCallback and will
                // call it, either from onActivityResult or from the catch block above.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... params) {
                        int type = (Integer) params[0];
                        if (type == 1) {
                            String fileName = getPhotoFileName();
                            fileName += ".jpg";
                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageCaptureIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                        }

                    }
                }).show(getSupportFragmentManager(), "");
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... params) {
                        int type = (Integer) params[0];
                        if (type == 1) {
                            String fileName = getPhotoFileName();
                            fileName += ".jpg";
                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageCaptureIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                        }
                    }
                }).show(getSupportFragmentManager(), "");
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the page has finished loading and the bar is hidden; any lower value
                // shows it again, so a new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.getSettings().setSupportZoom(true);          //支持缩放
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);    //将图片调整到适合webview的大小
        // The marker is appended to the WebView's own user agent, so the page can tell it is
        // running inside this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mmlc.meiqi");
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //自适应屏幕

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(Constants.DIR_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    GoodsDetailResponseBean.DataBean data;
    List<GoodsDetailResponseBean.DataBean.TipsBean> tips;

    @Override
    protected void initInfo() {
        GoodsDetailRequestFilter filter = new GoodsDetailRequestFilter(activity);
        // The "type" extra picks the product key: "replace" sends the long_id extra as goods_id,
        // "sku" sends only the sku extra, and anything else (including a missing extra) sends
        // goods_id.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals("replace")) {
            filter.requestBean.goods_id = getIntent().getStringExtra("long_id");
        } else if (!TextUtils.isEmpty(type) && type.equals("sku")) {
            filter.requestBean.sku = getIntent().getStringExtra("sku");
        } else {
            filter.requestBean.goods_id = goods_id;
        }

        // Optional filters are copied only when non-empty, so missing extras leave the request
        // bean's fields untouched.
        if (!TextUtils.isEmpty(keywords)) {
            filter.requestBean.keywords = keywords;
        }
        if (!TextUtils.isEmpty(cate_id)) {
            filter.requestBean.cate_id = cate_id;
        }
        if (!TextUtils.isEmpty(brand_id)) {
            filter.requestBean.brand_id = brand_id;
        }
        if (!TextUtils.isEmpty(is_hot)) {
            filter.requestBean.is_hot = is_hot;
        }
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailResponseBean result) {
                // A null result is only logged; a non-null result with a nonzero code still
                // updates tips and data but loads nothing.
                if (result != null) {
                    tips = new ArrayList<GoodsDetailResponseBean.DataBean.TipsBean>();
                    tips = result.getData().getTips();
                    data = result.getData();
                    if (result.getCode() == 0) {
                        // Concatenating with "" turns the event dates into strings whatever their
                        // type, so enddate and startdate replace "-1" here.
                        enddate = result.getData().getEvent_end_date() + "";
                        startdate = result.getData().getEvent_start_date() + "";
                        goodsDetail = result;
                        // The first tab's URL is the page shown, so tab_info must contain at least
                        // one entry.
                        webView.loadUrl(result.getData().getTab_info().get(0).getUrl());
                        webViewClick();
                        woshiUrl = result.getData().getItry_url();
                        // This has to run before showReplaceDialog, whose listener and confirm
                        // button read goodsDetailData.
                        getGoodsDetailBase(result.getData());
                        // Only the presence of "buy_count" is checked here; its value is checked
                        // when the user confirms.
                        if (getIntent().hasExtra("buy_count")) showReplaceDialog();
                    }
                } else {
                    LogUtils.e("ProductInfoActivity", "解析错误");
                }
            }

            @Override
            public void onFailed(View errorView, RequestError err, int type) {
                ToastUtils.showToast(err.mess);
            }
        });
    }

    /**
     * Builds the quick-buy object by copying eight fields (thumbnail, name, sub-name, stock, sale
     * limit, price, cart count, brand size) from the detail data.
     */
    private void getGoodsDetailBase(GoodsDetailResponseBean.DataBean data) {
        // 对弹出快速购买对象进行组装
        if (goodsDetailData == null) {
            goodsDetailData = new GoodsDetailBaseResponseBean.DataBean();
        }
        if (data == null)
            return;
        goodsDetailData.setImg_thumb_min(data.getImg_thumb_min());
        goodsDetailData.setGoods_name(data.getGoods_name());
        goodsDetailData.setSub_name(data.getSub_name());
        goodsDetailData.setStock(data.getStock());
        goodsDetailData.setSale_limit(data.getSale_limit());
        goodsDetailData.setPrice(data.getPrice());
        goodsDetailData.setCart_num(data.getCart_num());
        goodsDetailData.setBrand_size(data.getBrand_size());
    }

    /**
     * The exchange choice for ActivityRequestSaleAfter (the one caller that sends buy_count; a deep
     * link's "replace" shows the goods alone): the spec rows of the loaded goods (GoodsDetailUtils) and one
     * unit; 确定 with every row chosen returns count, product_id, spec and price with result 200.
     */
    private void showReplaceDialog() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_replace_goods, null);
        final GoodsDetailUtils utils = new GoodsDetailUtils(this);
        utils.reloadDatas(this, goodsDetail, (LinearLayout) view.findViewById(R.id.ll_content), new GoodsDetailUtils.OnSelectedListener() {
            @Override
            public void onBaseDatasChanged(GoodsDetailBaseResponseBean.DataBean baseBata) {
                // The price follows the spec rows chosen in the dialog, so the price returned on
                // confirm is the one for the current choice.
                goodsDetailData.setPrice(baseBata.getPrice());
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productId = utils.getGoods_id();
                // GoodsDetailUtils gives no product id until a full spec choice is made, so
                // confirming earlier does nothing.
                if (TextUtils.isEmpty(productId)) return;
                // With the extra missing the default of 1 lets the exchange go ahead; only a value
                // of 0 or less is refused.
                if (getIntent().getIntExtra("buy_count", 1) < 1) {
                    ToastUtils.showToast("没有可换的数量了");
                    return;
                }
                // GoodsDetailUtils keeps each row's chosen value in "SAVE_SIZE" under the row index.
                SharedPreferences sp = getSharedPreferences("SAVE_SIZE", MODE_PRIVATE);
                StringBuilder spec = new StringBuilder();
                // The rows are joined with single spaces in index order; for example count 2 with
                // row 0 "Red" and row 1 "XL" gives "Red XL".
                for (int i = 0; i < sp.getInt("count", 0); i++) {
                    spec.append(i == 0 ? "" : " ").append(sp.getString(i + "", ""));
                }
                // The count is always "1", matching the one unit the dialog offers, whatever
                // buy_count holds.
                setResult(200, new Intent().putExtra("count", "1").putExtra("product_id", productId)
                        .putExtra("spec", spec.toString()).putExtra("price", goodsDetailData.getPrice()));
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    DisplayMetrics metrics;

    /**
     * H5 与 JS 交互
     */
    private void webViewClick() {
        //设置webview 点击事件
        WebUtils.setWebJS(webView, this, tv_title, img_title, iv_share, iv_search, iv_gouwu, gou_num, gouwu_layout, bottomView);
    }

    /**
     * Only the back icon is handled; clicks from any other view are ignored.
     */
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 商品详情页 分享
     */
    private void showShare() {
        // Sharing needs both a share URL and a thumbnail; if either is missing a toast is shown
        // instead.
        if (goodsDetail.getData().getShare_url() != null && goodsDetail.getData().getImg_thumb() != null) {
            MyShareUtils.showShare(this, goodsDetail.getData().getGoods_name(), goodsDetail.getData().getPrice(), goodsDetail.getData().getShare_url(), goodsDetail.getData().getImg_thumb());
        } else {
            ToastUtils.showToast("商品暂时无法分享");
        }
    }


    /**
     * Pending upload callback from onShowFileChooser; it receives a Uri array and is answered only
     * for request code REQUEST_SELECT_FILE.
     */
    ValueCallback uploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The SDK level decides which callback is answered: API 21 and up uses uploadMessage,
        // older versions use mUploadMessage.
        if (resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null)
                        return;
                    // A camera started with EXTRA_OUTPUT normally returns no data Uri, so a null
                    // Uri falls back to photoUri, where the shot was written.
                    Uri uri = intent == null ? null : intent.getData();
                    if (uri == null) {
                        uri = photoUri;
                    }
                    // The page always receives exactly one Uri here, even when several types were
                    // accepted.
                    Uri[] results = new Uri[]{uri};
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            } else {
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (mUploadMessage == null)
                        return;
                    Uri uri = intent == null ? null : intent.getData();
                    if (uri == null) {
                        uri = photoUri;
                    }
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                } else {
                    // On older versions a successful result under any other request code,
                    // including 991, is reported as a failed upload.
                    Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On cancel or failure the newer callback gets an empty array and the older one
                // gets null, so the page can end its pending upload.
                Uri[] results = {};
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            } else {
                if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebUtils.PayResume();
    }

}
