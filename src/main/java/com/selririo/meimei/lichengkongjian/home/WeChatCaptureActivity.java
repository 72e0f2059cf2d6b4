/*
 * Scans barcodes through the inherited capture flow and routes each decoded text by its prefix.
 * Text starting with "http" opens in an outside viewer, "itryroom" codes go to a server request,
 * and "qrlogin" codes open a login confirmation screen. Any other text is treated as a sku: it is
 * looked up, and the response type picks which product screen opens. The scanner finishes itself
 * on a login code and after a successful lookup or room request, but stays open on the other
 * paths.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.ComfirmLoginActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.filter.ShiyijiandysmRequestFilter;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.ToastUtils;

public class WeChatCaptureActivity extends BaseCaptureActivity {

    private static final String TAG = WeChatCaptureActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before either view lookup, or both findViewById calls return
        // null.
        setContentView(R.layout.zxing_scan);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Gives the overlay the inherited cameraManager each time the activity resumes, after
        // super.onResume() has run.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a direct lookup while the field is still null, so callers never depend on
        // onCreate having stored it.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Log.i(TAG, "rawResult：" + rawResult.getText() + " --barcode：" + barcode + "--scaleFactor：" + scaleFactor);

        if (rawResult.getText().startsWith("http")) {
            Uri uri = Uri.parse(rawResult.getText());
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(in);
        } else if (rawResult.getText().startsWith("itryroom")) {
            // The scanner is not finished here; dysm closes it only when the server reports
            // success.
            dysm(rawResult.getText());
        } else if (rawResult.getText().startsWith("qrlogin")) {
            Intent intent = new Intent(this, ComfirmLoginActivity.class);
            intent.putExtra("login_code", rawResult.getText());
            startActivity(intent);
            // Only this branch finishes the scanner right away, before the login screen has
            // answered.
            this.finish();
        } else {
            // Stored in a field because the asynchronous callbacks in initInfo read it after this
            // method returns.
            skustr = rawResult.getText();
            initInfo();
        }

    }

    private void dysm(String text) {
        ShiyijiandysmRequestFilter filter = new ShiyijiandysmRequestFilter(App.activity);
        filter.requestBean.roomqr = text;
        // The toast shows the server message whatever the outcome, and only code 0 closes the
        // scanner.
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailResponseBean data) {
                ToastUtils.showToast(data.getMessage());
                if (data.getCode() == 0) {
                    WeChatCaptureActivity.this.finish();
                }
            }

            @Override
            public void onFailed(View requestFilterLayerRootView, RequestError requestError, int requestId) {
                ToastUtils.showToast(requestError.mess);
            }
        });
    }

    /**
     * Holds the last scanned sku; each new non-prefixed scan overwrites it.
     */
    String skustr;

    /**
     * Requests goods details for skustr and opens a product screen from the response; a null
     * response leaves the scanner open with nothing started.
     */
    public void initInfo() {
        GoodsDetailRequestFilter filter = new GoodsDetailRequestFilter(App.activity);
        filter.requestBean.sku = skustr;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailResponseBean data) {
                if (data != null) {
                    // Type "1" opens FastGoodsDetailActivity, and any other value opens
                    // ProductInfoActivity; both get the same three extras.
                    if (data.getData().getType().equals("1")) {
                        Intent intent = new Intent(WeChatCaptureActivity.this, FastGoodsDetailActivity.class);
                        intent.putExtra("sku", skustr);
                        intent.putExtra("type", "sku");
                        intent.putExtra("scan", "scan");
                        startActivity(intent);


                    } else {
                        Intent intent = new Intent(WeChatCaptureActivity.this, ProductInfoActivity.class);
                        intent.putExtra("sku", skustr);
                        intent.putExtra("type", "sku");
                        intent.putExtra("scan", "scan");
                        startActivity(intent);

                    }
                    // Runs after either branch, so a non-null response always closes the scanner.
                    WeChatCaptureActivity.this.finish();

                }
            }

            @Override
            public void onFailed(View requestFilterLayerRootView, RequestError requestError, int requestId) {
                // On a failed request the sku still opens ProductInfoActivity, but the scanner is
                // left running underneath.
                Intent intent = new Intent(WeChatCaptureActivity.this, ProductInfoActivity.class);
                intent.putExtra("sku", skustr);
                intent.putExtra("type", "sku");
                intent.putExtra("scan", "scan");
                startActivity(intent);

            }
        });
    }


}
