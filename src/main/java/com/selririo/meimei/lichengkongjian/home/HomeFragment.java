/*
 * Hosts the home tab: a bridged WebView loads the home page address from the global request bean,
 * with a notice badge, a scan button and a notice button around it. initView binds the views,
 * reads the stored notice count, configures the WebView and attaches a chrome client. The client's
 * file-chooser hooks show ImgClickDialog and then start either the camera or an image picker. The
 * pending WebView callback is kept in mUploadMessage for the older single-Uri hooks or in
 * uploadMessage for the 5.0+ Uri-array hook, and onActivityResult answers and clears it, falling
 * back to photoUri when the result carries no data. Scanning goes through PermissionUtils with
 * request code 4 before WeChatCaptureActivity is started.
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
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.EntryPageName;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.dialog.ImgClickDialog;
import com.selririo.meimei.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.Constants;
import com.selririo.utils.DBUtils;
import com.selririo.utils.PermissionUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * tab首页
 */

public class HomeFragment extends InterFragment {
    BridgeWebView webView;
    TextView notify_num;

    TextView titleView;
    ImageView titleImage;

    TextView gou_num;
    ImageView iv_share;
    ImageView iv_search;
    ImageView iv_gouwu;
    View gouwu_layout;
    ProgressBar progressBar;

    /**
     * Pending single-Uri callback from the openFileChooser hooks; it is set before the dialog
     * shows and answered in onActivityResult for FILECHOOSER_RESULTCODE on devices below 5.0.
     */
    ValueCallback mUploadMessage;

    /**
     * Pending Uri-array callback from onShowFileChooser; a new request answers the previous one
     * with null before replacing it.
     */
    ValueCallback uploadMessage;

    View bottomView;

    /**
     * Request codes for the two upload paths: 990 for the pre-5.0 hooks, which also pass the
     * literal 990, and 991 for onShowFileChooser; onActivityResult uses them to pick the callback
     * to answer.
     */
    final int FILECHOOSER_RESULTCODE = 990;
    final int REQUEST_SELECT_FILE = 991;
    /**
     * Camera output directory, the DCIM folder on external storage, ending in a separator so a
     * file name can be appended directly.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator;

    /**
     * Builds a capture name of IMG_ plus an 8-digit date and a 6-digit time from the current
     * clock; the caller adds .jpg, and names only change once per second.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * The fragment's inflated view is already set here; the WebView is fully configured before the
     * page load at the end, so the first request already uses the chrome client and settings.
     */
    @Override
    protected void initView() {
        gou_num = ViewUtils.getView(view, R.id.gou_num);
        notify_num = ViewUtils.getView(view, R.id.notify_num);

        bottomView = ViewUtils.getView(view, R.id.fl_tab);
        gouwu_layout = ViewUtils.getView(view, R.id.gouwu_layout);

        iv_share = ViewUtils.getView(view, R.id.iv_share);
        iv_search = ViewUtils.getView(view, R.id.iv_search);
        iv_gouwu = ViewUtils.getView(view, R.id.iv_gouwu);

        webView = ViewUtils.getView(view, R.id.webview);
        titleImage = ViewUtils.getView(view, R.id.title_img);
        titleView = ViewUtils.getView(view, R.id.title);
        progressBar = ViewUtils.getView(view, R.id.progress);
        // Called only after notify_num is bound, since it sets that view's visibility and text.
        getNotifyNum();

        ViewUtils.getView(view, R.id.iv_scan).setOnClickListener(this);
        ViewUtils.getView(view, R.id.notify).setOnClickListener(this);

        webView.setDefaultHandler(new DefaultHandler());
        // Scripts are enabled for the page and the JS bridge, and script may open windows without
        // a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // These pre-5.0 hooks are not in the public WebChromeClient API, so they carry no
            // @Override and older WebView builds match them by signature; each variant stores the
            // callback and then asks through ImgClickDialog whether to take or pick a photo.
            protected void openFileChooser(ValueCallback uploadMsg) {
                mUploadMessage = uploadMsg;

                // The dialog replies with 1 for the camera and 2 for the gallery; any other value
                // starts nothing.
                new ImgClickDialog().setListener(new ResponseListener() {
                            @Override
                            public void response(Object... params) {
                                if ((Integer) params[0] == 1) {
                                    String filename = getPhotoFileName() + ".jpg";
                                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The file URI is kept in photoUri before launch because the
                                    // camera writes to EXTRA_OUTPUT, and onActivityResult falls
                                    // back to this field when the returned intent has no data.
                                    photoUri = Uri.fromFile(new File(path + filename));
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    // The literal 990 equals FILECHOOSER_RESULTCODE, so camera and
                                    // gallery results reach the same branch.
                                    startActivityForResult(takePicture, 990);

                                } else if ((Integer) params[0] == 2) {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 990);
                                }
                            }
                        }

                ).show(getFragmentManager(), "");
            }

            // acceptType is not read; both the camera and the picker are limited to images.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;

                new ImgClickDialog().setListener(new ResponseListener() {
                            @Override
                            public void response(Object... params) {
                                if ((Integer) params[0] == 1) {
                                    String filename = getPhotoFileName() + ".jpg";
                                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    photoUri = Uri.fromFile(new File(path + filename));
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(takePicture, 990);

                                } else if ((Integer) params[0] == 2) {
                                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                    i.addCategory(Intent.CATEGORY_OPENABLE);
                                    i.setType("image/*");
                                    startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                                }

                            }
                        }

                ).show(getFragmentManager(), "");

            }

            // Same flow as the shorter variants; acceptType and capture are ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                new ImgClickDialog().setListener(new ResponseListener() {
                            @Override
                            public void response(Object... params) {
                                if ((Integer) params[0] == 1) {
                                    String filename = getPhotoFileName() + ".jpg";
                                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    photoUri = Uri.fromFile(new File(path + filename));
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(takePicture, 990);

                                } else if ((Integer) params[0] == 2) {
                                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                    i.addCategory(Intent.CATEGORY_OPENABLE);
                                    i.setType("image/*");
                                    startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                                }
                            }
                        }

                ).show(getFragmentManager(), "");
            }

            //Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback left from an earlier request is answered with null and released
                // before the new one is stored, so the page is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                new ImgClickDialog().setListener(new ResponseListener() {
                            @Override
                            public void response(Object... params) {
                                if ((Integer) params[0] == 1) {
                                    String filename = getPhotoFileName() + ".jpg";
                                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    photoUri = Uri.fromFile(new File(path + filename));
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    // Camera and chooser results share one path in
                                    // onActivityResult.
                                    startActivityForResult(takePicture, REQUEST_SELECT_FILE);

                                } else if ((Integer) params[0] == 2) {
                                    Intent intent = fileChooserParams.createIntent();
                                    try {
                                        startActivityForResult(intent, REQUEST_SELECT_FILE);
                                    } catch (ActivityNotFoundException e) {
                                        // True has already been returned, so the callback is
                                        // answered with null here before it is dropped.
                                        uploadMessage.onReceiveValue(null);
                                        uploadMessage = null;
                                        Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                ).show(getFragmentManager(), "");


                // Returning true tells the WebView the app will answer filePathCallback itself,
                // which happens in onActivityResult or in the catch above.
                return true;
            }

            // Progress runs from 0 to 100; the bar is hidden only at exactly 100 and shown again
            // for any lower value, such as when a new page starts.
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }


        });
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // The suffix is appended to the default agent string with no separator.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mmlc.meiqi");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Application cache, database and DOM storage are enabled so pages can keep data locally,
        // and file access lets the WebView read file URLs.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(Constants.DIR_CACHE);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebUtils.setWebJS(webView, (BaseParentActivity) getActivity(), titleView, titleImage, iv_share, iv_search, iv_gouwu, gou_num, gouwu_layout, null);
        // The page loads only when the bean, its data and a non-empty home address are all
        // present; otherwise a toast reports the missing address and nothing is loaded.
        if (EntryPageName.globalRequestBean != null && EntryPageName.globalRequestBean.getData() != null && EntryPageName.globalRequestBean.getData().getHome_h5() != null && !EntryPageName.globalRequestBean.getData().getHome_h5().equals(""))
            webView.loadUrl(EntryPageName.globalRequestBean.getData().getHome_h5());
        else
            ToastUtils.showToast("未获取到首页地址");
    }

    /**
     * Reads the stored notice count from DBUtils; a count below 1 hides the badge, while a count
     * of 3, for example, shows the badge with the text 3.
     */
    public void getNotifyNum() {
        long count = DBUtils.getCount();
        if (count < 1)
            notify_num.setVisibility(View.GONE);
        else {
            notify_num.setVisibility(View.VISIBLE);
            notify_num.setText(count + "");
        }
    }

    // request code 4 is the camera permission used by the scanner
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Any grant other than request code 4 triggers a new request for code 4, so only that
            // code opens the scanner.
            switch (requestCode) {
                case 4:
                    // The host activity is stored in App before the scanner opens.
                    App.setActivity((BaseParentActivity) getActivity());
                    Intent intent = new Intent(getActivity(), WeChatCaptureActivity.class);
                    startActivity(intent);
                    break;
                default:
                    PermissionUtils.requestPermission(getActivity(), 4, mPermissionGrant);
                    break;

            }
        }
    };

    @Override
    public void onClick(View view) {
        // The scan button asks for permission first; the scanner opens from mPermissionGrant once
        // PermissionUtils reports the grant.
        switch (view.getId()) {
            case R.id.iv_scan:
                PermissionUtils.requestPermission(getActivity(), 4, mPermissionGrant);
                break;
            case R.id.notify:

                // Without the global bean or its data the notice click does nothing.
                if (EntryPageName.globalRequestBean == null || EntryPageName.globalRequestBean.getData() == null)
                    break;
                Intent intent = new Intent(context, WebViewActivity.class);
                // globalRequestBean and its data are checked above; unlike the home URL, the
                // notice URL itself is not checked.
                intent.putExtra("url", EntryPageName.globalRequestBean.getData().getNotice_h5());
                startActivity(intent);
                break;

        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegates to PermissionUtils, which passes granted request codes on to mPermissionGrant.
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);

    }

    /**
     * URI of the latest camera target file, shared by all chooser hooks; it is overwritten on each
     * camera launch and not reset after use.
     */
    Uri photoUri = null;

    /**
     * Answers whichever WebView callback is pending, chosen first by SDK version and then by
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // On 5.0 and later only REQUEST_SELECT_FILE is handled; a successful result with any
            // other code returns without a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null)
                        return;

                    // no data means the picture came from the camera
                    Uri result = data == null ? null : data.getData();
                    // The array always holds one element: the picked URI from the gallery, or
                    // photoUri for a camera capture.
                    Uri[] realResult = new Uri[]{result == null ? photoUri : result};
                    uploadMessage.onReceiveValue(realResult);
                    uploadMessage = null;

                }

            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                // Below 5.0 the 990 result is passed back as one Uri, with the same photoUri
                // fallback when data or its URI is null.
                if (null == mUploadMessage)
                    return;

                Uri result = data == null ? null : data.getData();
                result = result == null ? photoUri : result;

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else
                Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        } else {
            // On cancel or failure, devices on 5.0 and later answer any pending array callback
            // with an empty array and clear it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = new Uri[]{};
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            } else {
                // Below 5.0 a cancelled 990 request is answered with null.
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
        }
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_home;
    }


}
