/*
 * Shows a web page in a bridge-enabled WebView, with the page address, title, share image, id and
 * layout options read from intent extras in initExtra. initView sets up the header and tab views
 * and configures the WebView. It installs a chrome client that fills in the title, drives the
 * progress bar and answers page file-upload requests. For uploads, a dialog lets the user take a
 * photo or pick an image, and onActivityResult passes the chosen Uri back to whichever pending
 * callback matches the platform level. Bottom tab clicks open MainActivity with a tab flag.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.dialog.ImgClickDialog;
import com.selririo.meimei.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.Constants;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebViewActivity extends InterActivity {

    TextView tv_title, gou_num;

    BridgeWebView webView;

    ProgressBar progressBar;

    ImageView img_title;


    ImageView iv_share, iv_search, iv_gouwu;

    View bottomView, gouwu_layout;


    /**
     * Request code for results meant for the single-Uri callbacks in mUploadMessage.
     */
    final int FILECHOOSER_RESULTCODE = 990;
    /**
     * Request code for results meant for the Uri-array callback from onShowFileChooser.
     */
    final int REQUEST_SELECT_FILE = 991;
    /**
     * Pending single-Uri upload callback, set by the openFileChooser variants.
     */
    ValueCallback mUploadMessage;
    /**
     * Pending Uri-array upload callback, set by onShowFileChooser and cleared once it has been
     * answered.
     */
    ValueCallback uploadMessage;
    /**
     * Camera photos are written under the public DCIM directory, with a name from
     * getPhotoFileName.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator;
    /**
     * The most recent camera target, used as the result when the camera returns no data Uri.
     */
    Uri photoUri = null;

    /**
     * The quoted 'IMG' stays literal, so names look like "IMG_" plus date, underscore and time;
     * names have one-second resolution, so two captures in the same second get the same file name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    /**
     * The empty defaults are replaced in initExtra, where getStringExtra yields null for a missing
     * extra.
     */
    String title = "", htmlUrl = "";

    /**
     * type 1 removes the WebView margins, and shareType 1 hides the share icon; both default to 0.
     */
    int type = 0;
    int shareType = 0;

    String shareImageUrl;

    String id;


    @Override
    protected int initContentView() {
        // The window flag is added before the layout id is returned, so hardware acceleration
        // applies from the first draw.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        return R.layout.activity_web_view;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        title = getIntent().getStringExtra("title");
        htmlUrl = getIntent().getStringExtra("url");
        shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        // Without its own share image, the page address is used as the share image value.
        if (TextUtils.isEmpty(shareImageUrl))
            shareImageUrl = htmlUrl;
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        shareType = getIntent().getIntExtra("shareType", 0);
    }

    /**
     * onReceivedTitle reads and writes the title through these two methods, so the first page
     * title fills in only when no title extra was given.
     */
    public String getLocalTitle() {
        return title;
    }

    public void setLocalTitle(String title) {
        this.title = title;
    }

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

        // The cast assumes the WebView sits in a RelativeLayout in activity_web_view.
        if (type == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(lp);


        }

        if (shareType == 1) {
            iv_share.setVisibility(View.GONE);
        }
        if (!ViewUtils.isEmpty(title))
            tv_title.setText(title);

        // DefaultHandler takes bridge messages that carry no registered handler name.
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);// 显示放大缩小按钮
        webView.getSettings().setUseWideViewPort(true);
        String ua = webView.getSettings().getUserAgentString();
        // The marker is appended directly to the platform user agent string.
        webView.getSettings().setUserAgentString(ua + "mmlc.meiqi");
        //适应分别率
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setAppCacheEnabled(true);// 开启h5笔app缓存
        webView.getSettings().setAppCachePath(Constants.DIR_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {
            // Hidden file chooser callback, not part of the public SDK
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                ImgClickDialog dialog = new ImgClickDialog();
                dialog.setListener(new ResponseListener() {
                    @Override
                    public void response(Object... args) {
                        int type = (int) args[0];
                        if (type == 1) {

                            String photoName = getPhotoFileName() + ".jpg";
                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // photoUri is set before the camera starts so that onActivityResult
                            // can fall back to it, since EXTRA_OUTPUT captures often return no
                            // data Uri.
                            photoUri = Uri.fromFile(new File(path + photoName));
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takeIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                        }
                    }
                });

                dialog.show(getSupportFragmentManager(), "");
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null before
                // being replaced, because WebView expects every chooser callback to be answered.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                ImgClickDialog dialog = new ImgClickDialog();
                dialog.setListener(new ResponseListener() {
                    @Override
                    public void response(Object... args) {
                        int type = (int) args[0];
                        if (type == 1) {

                            String photoName = getPhotoFileName() + ".jpg";
                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + photoName));
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takeIntent, REQUEST_SELECT_FILE);
                        } else if (type == 2) {
                            // createIntent builds the picker from the accept types the page asked
                            // for.
                            Intent intent = fileChooserParams.createIntent();
                            try {
                                startActivityForResult(intent, REQUEST_SELECT_FILE);
                            } catch (ActivityNotFoundException e) {
                                // With no app to handle the picker, the callback is cancelled and
                                // cleared so the page can ask again.
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                });

                dialog.show(getSupportFragmentManager(), "");
                // Returning true tells WebView that this client has taken over the chooser and
                // will answer uploadMessage.
                return true;
            }

            // Same camera-or-gallery flow as above, answered through mUploadMessage with
            // FILECHOOSER_RESULTCODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                ImgClickDialog dialog = new ImgClickDialog();
                dialog.setListener(new ResponseListener() {
                    @Override
                    public void response(Object... args) {
                        int type = (int) args[0];
                        if (type == 1) {

                            String photoName = getPhotoFileName() + ".jpg";
                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + photoName));
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takeIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                        }
                    }
                });

                dialog.show(getSupportFragmentManager(), "");
            }

            // Single-argument variant, with the same flow and request code as the one above.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                ImgClickDialog dialog = new ImgClickDialog();
                dialog.setListener(new ResponseListener() {
                    @Override
                    public void response(Object... args) {
                        int type = (int) args[0];
                        if (type == 1) {
                            String photoName = getPhotoFileName() + ".jpg";
                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + photoName));
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takeIntent, FILECHOOSER_RESULTCODE);
                        } else if (type == 2) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                                    FILECHOOSER_RESULTCODE);
                        }
                    }
                });

                dialog.show(getSupportFragmentManager(), "");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once a title is stored it is no longer empty, so later page titles do not
                // replace it.
                if (ViewUtils.isEmpty(getLocalTitle())) {
                    setLocalTitle(title);
                    tv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides only at exactly 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }


        });
        // Hands the header, icon and tab views to WebUtils.setWebJS before any page loads.
        WebUtils.setWebJS(webView, this, tv_title, img_title, iv_share, iv_search, iv_gouwu, gou_num, gouwu_layout,
                bottomView);
        // When no url extra was given but an id was, the address is built by appending the id to a
        // fixed details page.
        if (ViewUtils.isEmpty(htmlUrl) && !ViewUtils.isEmpty(id)) {
            htmlUrl = "http://wx.shop.example/html/info_details.html?id=" + id;
        }
        // If neither a url nor an id was supplied, nothing is loaded and only the toast is shown.
        if (!ViewUtils.isEmpty(htmlUrl)) {
            webView.loadUrl(htmlUrl);
        } else {
            ToastUtils.showToast("网络请求有误");
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView along with the activity; WebUtils.PayResume runs on every
        // resume.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        WebUtils.PayResume();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Every registered view routes to onClick below.
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rb_home).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rb_classify).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rb_shopping).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rb_mine).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.rb_pp).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tabs map to MainActivity flags: home 1, classify 2, pp 3, shopping 4, mine 5.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rb_classify:
                gotoMain(2);
                break;
            case R.id.rb_home:
                gotoMain(1);
                break;
            case R.id.rb_mine:
                gotoMain(5);
                break;
            case R.id.rb_pp:
                gotoMain(3);
                break;
            case R.id.rb_shopping:
                gotoMain(4);
                break;

            default:
                break;
        }
    }

    /**
     * Starts MainActivity without finishing this page, so it stays on the back stack.
     */
    void gotoMain(int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and later only REQUEST_SELECT_FILE results are answered here; on earlier
        // levels only FILECHOOSER_RESULTCODE is answered, and any other code shows the failure
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null) return;
                    // A gallery pick returns its Uri as data; a camera capture often has a null
                    // intent, so photoUri is used instead, giving a one-element array.
                    Uri result = intent == null ? null : intent.getData();
                    if (result == null) {
                        result = photoUri;
                    }
                    Uri[] uris = new Uri[]{result};
                    uploadMessage.onReceiveValue(uris);
                    uploadMessage = null;
                }
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                if (mUploadMessage == null) return;
                Uri result = intent == null ? null : intent.getData();
                if (result == null) {
                    result = photoUri;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessage != null) {
                Uri[] uris = new Uri[]{};
                uploadMessage.onReceiveValue(uris);
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Before API 21, a cancelled chooser is answered with null.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }

}
