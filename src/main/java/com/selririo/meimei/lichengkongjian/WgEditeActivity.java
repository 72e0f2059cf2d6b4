/*
 * Collects a purchase entry (brand, size and price) with up to four photos, and submits it. Photos
 * come from a multi-image picker; each is halved in size, saved to external storage and shown in
 * the next free slot. Picking takes slots from the front of the free lists, and deleting puts them
 * back at the end. On submit, the fields are checked, each photo is uploaded, and the returned
 * server paths are joined into one string. That string is then posted with the fields through a
 * single request, and success opens WGActivity.
 */
package com.selririo.meimei.lichengkongjian;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.filter.WgRequestFilter;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.ImageTools;
import com.selririo.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both path maps are updated together: picPath_list's size sets how many photos may still be
 * picked, and picMap's values are what gets uploaded.
 */
public class WgEditeActivity extends InterActivity {
    /**
     * 图片选择器
     */
    public static final int REQUEST_IMAGE = 100;
    // 缩放比例
    private static final int SCALE = 2;

    RelativeLayout rr_a, rr_b, rr_c, rr_d;
    ImageView iv_a, iv_b, iv_c, iv_d, iv_post;
    private HashMap<RelativeLayout, String> picPath_list = new HashMap<>();
    private HashMap<RelativeLayout, String> picMap = new HashMap<>();

    /**
     * img_list and rr_list are parallel queues of free slots, filled in a, b, c, d order by
     * initView. onActivityResult takes slots from index 0 and the delete cases add them back at
     * the end, so the two lists must stay the same length and in step.
     */
    private ArrayList<ImageView> img_list = new ArrayList<>();
    private ArrayList<RelativeLayout> rr_list = new ArrayList<>();

    EditText pp, cm, jg;

    @Override
    protected void initView() {
        rr_a = (RelativeLayout) findViewById(R.id.rr_a);
        rr_b = (RelativeLayout) findViewById(R.id.rr_b);
        rr_c = (RelativeLayout) findViewById(R.id.rr_c);
        rr_d = (RelativeLayout) findViewById(R.id.rr_d);
        iv_a = (ImageView) findViewById(R.id.iv_a);
        iv_b = (ImageView) findViewById(R.id.iv_b);
        iv_c = (ImageView) findViewById(R.id.iv_c);
        iv_d = (ImageView) findViewById(R.id.iv_d);
        iv_post = (ImageView) findViewById(R.id.iv_post);
        findViewById(R.id.iva_delete).setOnClickListener(this);
        findViewById(R.id.ivb_delete).setOnClickListener(this);
        findViewById(R.id.ivc_delete).setOnClickListener(this);
        findViewById(R.id.ivd_delete).setOnClickListener(this);
        findViewById(R.id.iv_post).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_set).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("我购");
        pp = (EditText) findViewById(R.id.pp);
        cm = (EditText) findViewById(R.id.cm);
        jg = (EditText) findViewById(R.id.jg);

        img_list.add(iv_a);
        img_list.add(iv_b);
        img_list.add(iv_c);
        img_list.add(iv_d);

        rr_list.add(rr_a);
        rr_list.add(rr_b);
        rr_list.add(rr_c);
        rr_list.add(rr_d);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iva_delete:
                rr_a.setVisibility(View.GONE);
                picPath_list.remove(rr_a);
                picMap.remove(rr_a);
                img_list.add(iv_a);
                rr_list.add(rr_a);
                break;
            case R.id.ivb_delete:
                rr_b.setVisibility(View.GONE);
                picPath_list.remove(rr_b);
                picMap.remove(rr_b);
                img_list.add(iv_b);
                rr_list.add(rr_b);
                break;
            case R.id.ivc_delete:
                rr_c.setVisibility(View.GONE);
                picPath_list.remove(rr_c);
                picMap.remove(rr_c);
                img_list.add(iv_c);
                rr_list.add(rr_c);
                break;
            case R.id.ivd_delete:
                rr_d.setVisibility(View.GONE);
                picPath_list.remove(rr_d);
                picMap.remove(rr_d);
                img_list.add(iv_d);
                rr_list.add(rr_d);
                iv_post.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_post:
                imageSelector(4 - picPath_list.size());
                break;
            case R.id.tv_submit:
                // Returning here on failed validation skips the upload-button check below; a
                // successful submit still runs it.
                if (!startSubmitReport()) {
                    return;
                }
                break;
        }
        // Fewer than four stored paths means a slot is free, so the add button is shown again
        // after any delete.
        if (picPath_list.size() < 4) {
            iv_post.setVisibility(View.VISIBLE);
        }
    }


    /**
     * mHandler, time and stringBuffer are shared between submitReport and the upload callbacks,
     * and startSubmitReport resets time and stringBuffer before each attempt.
     */
    public Handler mHandler;
    public int time = 0;
    public StringBuffer stringBuffer = new StringBuffer();

    /**
     * 校验输入后提交，校验未通过时返回 false
     */
    private boolean startSubmitReport() {
        time = 0;
        stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(pp.getText().toString().trim())) {
            ToastUtils.showToast("请输入品牌");
            return false;
        }
        if (TextUtils.isEmpty(cm.getText().toString().trim())) {
            ToastUtils.showToast("请输入尺码");
            return false;
        }
        if (TextUtils.isEmpty(jg.getText().toString().trim())) {
            ToastUtils.showToast("请输入价格");
            return false;
        }
        // The login check comes after the three field checks, so a logged-out user with an empty
        // field sees the field message first.
        if (!App.user.getLoginState()) {
            ToastUtils.showToast("请先登录");
            return false;
        }
        submitReport();
        return true;
    }

    private void submitReport() {
        // A new handler is built on every submit, so count starts at 0 each time. Because it is
        // created on the UI thread, each upload callback's message is counted there.
        mHandler = new Handler() {
            public int count = 0;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Only the message sent by a parsed upload response, with what == 0, is
                    // counted. When the count equals the number of photos, the collected paths are
                    // posted.
                    count++;
                    /**
                     * 所有图片上传完成后提交
                     */
                    if (count == picMap.size()) {
                        // The buffer holds one "path," entry per upload, in the order the
                        // responses arrived, so two photos give something like "p1,p2," with a
                        // trailing comma.
                        commitInfo(new String(stringBuffer));
                    }
                }
            }
        };

        // The handler has to exist before any upload starts, because commitPhoto's success
        // callback posts to it. With no photos, the form is sent at once with an empty image
        // string.
        if (picMap.size() != 0) {
            for (String url : picMap.values()) {
                commitPhoto(url);
            }
        } else {
            commitInfo("");
        }
    }

    private void commitInfo(String imgs) {
        WgRequestFilter filter = new WgRequestFilter(this);
        filter.requestBean.imgs = imgs;
        filter.requestBean.brand_name = pp.getText().toString().trim();
        filter.requestBean.price = jg.getText().toString().trim();
        filter.requestBean.size = cm.getText().toString().trim();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailResponseBean listData) {
                // Code 0 means the entry was accepted, so this screen is replaced by WGActivity;
                // any other code only shows the server message.
                if (listData.getCode() == 0) {
                    startActivity(new Intent(context, WGActivity.class));
                    finish();
                } else {
                    ToastUtils.showToast(listData.getMessage());
                }
            }

            @Override
            public void onFailed(View v, RequestError requestDataError, int responseCode) {
                ToastUtils.showToast(requestDataError.mess);
            }
        });

    }

    private void commitPhoto(String picPath) {
        UploadImgRequestFilter filter = new UploadImgRequestFilter(activity);
        // Each photo is sent as one multipart request whose file part is named "imgFile".
        filter.requestParams.addBodyParameter("imgFile", new File(picPath));
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: " + response);
                JSONObject jsonObject = null;
                try {
                    // The response is expected to be JSON holding data.path. If parsing throws, no
                    // path is appended and no message is sent for this photo.
                    jsonObject = new JSONObject(response);
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    stringBuffer.append(dataObj.optString("path") + ",");
                    mHandler.sendEmptyMessage(0);
                    time++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(View v, RequestError requestDataError, int responseCode) {
                ToastUtils.showToast(requestDataError.mess.toString());
            }
        });

    }

    /**
     * 选择图片
     *
     * @param maxpicnu 最大可选
     */
    private void imageSelector(int maxpicnu) {
        // An empty default list means the picker opens with nothing pre-selected.
        ArrayList<String> s = new ArrayList<>();
        Intent intent = new Intent(WgEditeActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        //设置最大数
        intent.putExtra("max_select_count", maxpicnu);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", s);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("onActivityResult", "------" + requestCode + "----" + requestCode);
        if ((requestCode == REQUEST_IMAGE) && (resultCode == RESULT_OK) && (data != null)) {
            //获取结果的路径集合
            List<String> strings = data.getStringArrayListExtra("select_result");

            ContentResolver cr = getContentResolver();
            // m is the photo count before this batch, so picPath_list.size() - m is how many
            // images this batch has placed so far.
            int m = picPath_list.size();
            //获得每个路径的Bitmap
            for (int i = 0; i < strings.size(); i++) {
                LogUtils.e("选择的图片uri", strings.get(i));
                Bitmap newBitmap = null;
                Bitmap bitmap = BitmapFactory.decodeFile(strings.get(i));
                if (null != bitmap) {
                    // SCALE halves each side, so a 2000x1000 file becomes 1000x500 before it is
                    // shown and saved.
                    newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                    bitmap.recycle();
                }
                if (null != newBitmap) {
                    // Each decoded image goes to the next free slot; the free list must have at
                    // least as many entries as picked images, which the max_select_count passed to
                    // the picker limits.
                    int k = picPath_list.size() - m;
                    // k indexes the free lists from the front, because their entries are only
                    // removed after this loop. For example, with m = 1 and free slots [b, c, d],
                    // two picks go to b (k = 0) and then c (k = 1).
                    img_list.get(k).setImageBitmap(newBitmap);
                    rr_list.get(k).setVisibility(View.VISIBLE);
                    // The scaled bitmap is saved under the external storage root, named with the
                    // current time in milliseconds, and that saved file, not the picked original,
                    // is what gets uploaded.
                    String s = ImageTools.savePhotoToSDCard(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    picPath_list.put(rr_list.get(k), s);
                    picMap.put(rr_list.get(k), s);
                }
            }
            // Removes one free slot per image that was decoded and shown.
            for (int j = 0; j < picPath_list.size() - m; j++) {
                img_list.remove(0);
                rr_list.remove(0);
            }
            //当已选满时，隐藏此项
            if (picPath_list.size() == 4) {
                iv_post.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected int initContentView() {
        return R.layout.activity_wg_edite;
    }
}
