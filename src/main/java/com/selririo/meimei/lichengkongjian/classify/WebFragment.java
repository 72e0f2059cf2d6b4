/*
 * Hosts a bridge-enabled WebView that loads the URL stored in the fragment's tag, shows load
 * progress, and lets pages upload an image from the camera or a picker. When the page asks for a
 * file, its callback is stored, ImgClickDialog is shown, and the chosen activity is started.
 * onActivityResult later answers the stored callback with the picked Uri or, when no data comes
 * back, with the camera's photoUri. Lollipop and later go through onShowFileChooser, uploadMessage
 * and request code 991; older WebViews go through the openFileChooser overloads, mUploadMessage
 * and 990. Zoom, wide viewport, app cache, DOM storage and a user agent suffix are set before the
 * page loads.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.dialog.ImgClickDialog;
import com.selririo.meimei.dialog.ResponseListener;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.Constants;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebFragment extends InterFragment {

    ImageView img_title, iv_search, iv_gouwu, iv_share;;
    ProgressBar progressBar;
    TextView tv_title, gou_num;
    View gouwu_layout;
    /**
     * The page view. Its bridge is wired by WebUtils.setWebJS, and it loads the URL held in the
     * fragment's tag.
     */
    BridgeWebView webView;

    @Override
    protected int initResourceID() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView() {
        img_title = ViewUtils.getView(view, R.id.title_img);
        tv_title = ViewUtils.getView(view, R.id.title);
        gou_num = ViewUtils.getView(view, R.id.gou_num);
        gouwu_layout = ViewUtils.getView(view, R.id.gouwu_layout);
        iv_share = ViewUtils.getView(view, R.id.iv_share);
        iv_search = ViewUtils.getView(view, R.id.iv_search);
        iv_gouwu = ViewUtils.getView(view, R.id.iv_gouwu);

        webView = ViewUtils.getView(view, R.id.webview);
        progressBar = ViewUtils.getView(view, R.id.progress);
        webView.setDefaultHandler(new DefaultHandler());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient(){
            //旧版 WebView 的文件选择回调
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... paramObjects) {
                        // The dialog reports the choice as an Integer. 1 starts the camera and 2
                        // starts the image picker; any other value starts nothing and leaves the
                        // callback pending.
                        int flag =(int) paramObjects[0];
                        if(flag==1){
                            String fileName = getPhotoFileName()+".jpg";

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to this file. photoUri is kept so
                            // onActivityResult can use it when the result carries no data.
                            photoUri = Uri.fromFile(new File(path + fileName));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent,FILECHOOSER_RESULTCODE);

                        }else if(flag==2){
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
                        }

                    }
                }).show(getFragmentManager(), "");
            }

            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                // A callback still waiting from an earlier request is answered with null before it
                // is replaced, so the WebView is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... paramObjects) {
                        int flag =(int) paramObjects[0];
                        if(flag==1){
                            String fileName = getPhotoFileName()+".jpg";

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent,REQUEST_SELECT_FILE);

                        }else if(flag==2){
                            Intent intent = fileChooserParams.createIntent();
                            try
                            {
                                startActivityForResult(intent, REQUEST_SELECT_FILE);
                            } catch (ActivityNotFoundException e) {
                                // True has already been returned, so the callback is answered
                                // with null here before it is dropped.
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                            }

                        }

                    }
                }).show(getFragmentManager(), "");
                // True tells the WebView that this code will answer uploadMessage later, once the
                // dialog choice and the started activity finish.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;

                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... paramObjects) {
                        int flag =(int) paramObjects[0];
                        if(flag==1){
                            String fileName = getPhotoFileName()+".jpg";

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent,FILECHOOSER_RESULTCODE);

                        }else if(flag==2){
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                        }

                    }
                }).show(getFragmentManager(), "");
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;

                new ImgClickDialog().setListener(new ResponseListener() {
                    @Override
                    public void response(Object... paramObjects) {
                        int flag =(int) paramObjects[0];
                        if(flag==1){
                            String fileName = getPhotoFileName()+".jpg";

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(path + fileName));
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent,FILECHOOSER_RESULTCODE);

                        }else if(flag==2){
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                        }

                    }
                }).show(getFragmentManager(), "");

            }

            // Progress runs from 0 to 100. The bar hides at 100 and reappears on the lower values
            // of the next load.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        //        设置可以缩放
        webView.getSettings().setSupportZoom(true);
        //        显示缩放控件
        webView.getSettings().setDisplayZoomControls(true);
        //        使用宽视口
        webView.getSettings().setUseWideViewPort(true);
        //        自定义标示
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mmlc.meiqi");
        //        适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //        是否开启缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(Constants.DIR_CACHE);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The cast requires the hosting activity to be a BaseParentActivity. The title bar views
        // are passed to WebUtils, and null fills the last parameter.
        WebUtils.setWebJS(webView, (BaseParentActivity) getActivity(), tv_title, img_title,iv_share,iv_search,iv_gouwu,gou_num,gouwu_layout,null);
        // The fragment's tag doubles as the start URL, so it must hold a loadable address when the
        // fragment is added.
        webView.loadUrl(getTag());
    }

    /**
     * Pending single-Uri callback from the older openFileChooser paths, cleared once it is
     * answered on a successful result.
     */
    ValueCallback mUploadMessage;

    /**
     * Request code for the older paths; onActivityResult matches it only on devices below
     * Lollipop.
     */
    final int FILECHOOSER_RESULTCODE = 990;

    /**
     * Pending Uri[] callback from onShowFileChooser, set to null each time it is answered.
     */
    ValueCallback uploadMessage;

    /**
     * Request code for onShowFileChooser, matched only on Lollipop and later.
     */
    final int REQUEST_SELECT_FILE = 991;



    /**
     * Names have one-second resolution: IMG_, an eight-digit date, an underscore and a six-digit
     * time.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileNameStr="IMG_"+ dateFormat.format(date);
        return fileNameStr;
    }
    /**
     * Ends with a separator so a bare file name can be appended. The path is resolved when the
     * fragment is created.
     */
    private String path =  Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    /**
     * The last camera target. It stays set after use, so it only fits the result of the most
     * recent camera request.
     */
    Uri photoUri = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // The branch follows the device's SDK level, not which callback is pending.
        if(resultCode == Activity.RESULT_OK)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if(requestCode == REQUEST_SELECT_FILE)
                {
                    if (uploadMessage == null)
                        return;
                    // The picker returns the file in the intent's data. The camera, given
                    // EXTRA_OUTPUT, can return no data, and then the saved photoUri is used.
                    // Picking an image gives its content Uri, while taking a photo gives the DCIM
                    // file Uri.
                    Uri result = intent == null ? null : intent.getData();
                    Uri[] results = new Uri[]{(result == null ? photoUri : result)};
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            }
            else
            {
                // On older devices only request 990 is answered; any other successful request
                // shows the failure toast.
                if (requestCode == FILECHOOSER_RESULTCODE)
                {
                    if (null == mUploadMessage)
                        return;
                    Uri result = intent == null ? null : intent.getData();
                    result = result == null ? photoUri : result;
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                else
                {
                    Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                }

            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // A cancelled or failed request answers the Lollipop callback with an empty array,
                // meaning no file was chosen.
                Uri[] results = new Uri[] {};
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            }
            else
            {
                // Below Lollipop, a cancelled request 990 is answered with null, and
                // mUploadMessage itself is not cleared here.
                if(requestCode == FILECHOOSER_RESULTCODE)
                    mUploadMessage.onReceiveValue(null);
            }

        }
    }

}
