/*
 * Runs a report screen. The user picks a reason from a list loaded from the server, writes a
 * description, attaches up to four pictures, and submits. Each chosen picture is halved in width
 * and height, shown in the first free slot, and saved as a file. img_list and rr_list act as
 * queues of free slots, while picPath_list and picMap map each filled slot layout to its saved
 * file. On submit, every saved file is uploaded, and the server paths are joined into
 * stringBuffer. A Handler counts the finished uploads and then sends the report with those paths.
 * The reason list must have loaded before submit can map the chosen text to a reason id.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.IosBottomDialog;
import com.selririo.network.filter.ReportReasonRequestRequestFilter;
import com.selririo.network.filter.ReportRequestFilter;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.responsebean.ReportReasonListResponse;
import com.selririo.utils.FileManager;
import com.selririo.utils.ImageTools;
import com.selririo.utils.PermissionUtils;
import com.selririo.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReport extends InterActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Divides both picture dimensions, so a 4000x3000 picture is stored as 2000x1500.
     */
    private static final int SCALE = 2;
    /**
     * Holds the description of each reason in server order. It supplies the options in showReason.
     */
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView ivSet;

    @InjectView(R.id.et_reason)
    EditText etReason;
    @InjectView(R.id.iv_post)
    ImageView ivPost;
    @InjectView(R.id.iv_a)
    ImageView iv_a;
    @InjectView(R.id.iv_b)
    ImageView iv_b;
    @InjectView(R.id.iv_c)
    ImageView iv_c;
    @InjectView(R.id.iv_d)
    ImageView iv_d;
    @InjectView(R.id.rr_a)
    RelativeLayout rr_a;
    @InjectView(R.id.rr_b)
    RelativeLayout rr_b;
    @InjectView(R.id.rr_c)
    RelativeLayout rr_c;
    @InjectView(R.id.rr_d)
    RelativeLayout rr_d;
    @InjectView(R.id.iva_delete)
    ImageView ivaDelete;
    @InjectView(R.id.ivb_delete)
    ImageView ivbDelete;
    @InjectView(R.id.ivc_delete)
    ImageView ivcDelete;
    @InjectView(R.id.ivd_delete)
    ImageView ivdDelete;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.tv_reason)
    TextView tvReason;


    /**
     * Queues of free picture slots, kept in step by index. A slot is taken from the front when it
     * is filled and added at the back when it is deleted.
     */
    private ArrayList<ImageView> img_list = new ArrayList<ImageView>();
    private ArrayList<RelativeLayout> rr_list = new ArrayList<RelativeLayout>();


    public static final int REQUEST_IMAGE = 100;

    IosBottomDialog.Builder builder;
    ExpandableListAdapter adapter;
    String reason;
    /**
     * Keeps the last successful reason-list response, so sub can look up the id of the chosen
     * description.
     */
    private ReportReasonListResponse response;




    /**
     * Maps each filled slot layout to its saved file. Its size counts the pictures shown, and it
     * decides the selector's limit and when the post icon hides.
     */
    private HashMap<RelativeLayout, String> picPath_list;
    /**
     * Holds the same slot-to-file pairs. It supplies the files that submitReport uploads and that
     * onDestroy deletes.
     */
    private HashMap<RelativeLayout, String> picMap;
    public Handler mHandler;



    // Requests permissions in the chain 7 -> 8 -> 4, then opens the image selector
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    // Limits the selector to the slots left, so with one picture already attached
                    // the user may choose up to three more.
                    imageSelector(4 - picPath_list.size());
                    break;
                case 7:
                    PermissionUtils.requestPermission(ActivityReport.this, 8, mPermissionGrant);

                    break;
                case 8:
                    PermissionUtils.requestPermission(ActivityReport.this, 4, mPermissionGrant);
                    break;
                default:
                    PermissionUtils.requestPermission(ActivityReport.this, 7, mPermissionGrant);
                    break;

            }
        }
    };

    @Override
    protected void initView() {
        butterknife.ButterKnife.inject(this);
        initUI();
    }

    /**
     * Both free-slot queues start full, in a, b, c, d order. The hint gets a 14 dip size span,
     * where the true flag means dip rather than pixels.
     */
    private void initUI() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivSet.setVisibility(View.GONE);
        tvTitle.setText("举报");

        data_list = new ArrayList<String>();
        initReportReason(); //访问举报原因列表接口
        img_list.add(iv_a);
        img_list.add(iv_b);
        img_list.add(iv_c);
        img_list.add(iv_d);
        rr_list.add(rr_a);
        rr_list.add(rr_b);
        rr_list.add(rr_c);
        rr_list.add(rr_d);
        SpannableString msp = new SpannableString("在此描述详细问题");
        msp.setSpan(new AbsoluteSizeSpan(14, true), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        etReason.setHint(new SpannedString(msp));

        picPath_list = new HashMap<>();
        picMap = new HashMap<>();

    }

    /**
     * Appends each reason's description to data_list. When the response has no data, the list
     * stays empty and response keeps its old value.
     */
    private void initReportReason() {
        ReportReasonRequestRequestFilter filter = new ReportReasonRequestRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ReportReasonListResponse>() {

            @Override
            public void onSuccess(ReportReasonListResponse info) {
                if (info.getData() != null) {
                    response = info;
                    for (int i = 0; i < info.getData().size(); i++) {
                        data_list.add(info.getData().get(i).getDesc());
                    }
                }
            }

            @Override
            public void onFailed(View view, RequestError error, int errorType) {
                ToastUtils.showToast(error.mess.toString());

            }


        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_report;
    }

    @OnClick({R.id.iv_post})
    public void Onclick() {
       PermissionUtils.requestPermission(this, 7, mPermissionGrant);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }



    @OnClick({R.id.rl_showreason})
    public void showReason() {

       builder = new IosBottomDialog.Builder(this);
        for(int i = 0;i<data_list.size();i++) {
            builder.addOption(data_list.get(i), Color.DKGRAY, new IosBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick(String text) {

                    tvReason.setText(text);
                    reason = text;
                }
            });
        }
        builder.create().show();


    }



    /**
     * Opens the multi-image selector with the camera shown, multi-select mode on, at most maxCount
     * pictures, and an empty preselection. The result comes back through onActivityResult with
     * REQUEST_IMAGE.
     */
    private void imageSelector(int maxCount ) {
        ArrayList<String> mSelectPath = new ArrayList<>();
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
// 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
// 最大图片选择数量
        intent.putExtra("max_select_count", maxCount);
// 设置模式 (多选)
        intent.putExtra("select_count_mode", 1);
// 默认选择
        intent.putStringArrayListExtra("default_list", mSelectPath);
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("onActivityResult", "------" + requestCode + "----" + requestCode);
        // Ignores cancelled picks and results for any other request code.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // Get the result list of select image paths
            List<String> path_list = data.getStringArrayListExtra("select_result");
            ContentResolver resolver = getContentResolver();

            int size_ori = picPath_list.size();
            for (int i = 0; i < path_list.size(); i++) {
                LogUtils.e("选择的图片uri", path_list.get(i));

                Bitmap original = BitmapFactory.decodeFile(path_list.get(i));
                // A path that cannot be decoded is skipped. It takes no slot, so the next decoded
                // picture goes into the same slot.
                if (original != null) {
                    Bitmap compressImage = ImageTools.zoomBitmap(original, original.getWidth() / SCALE, original.getHeight() / SCALE);
                    original.recycle();
                    // img_list and rr_list hold only the free slots, in order, so slot is the
                    // next free slot not yet filled in this pass. The selector's limit keeps
                    // path_list no longer than these lists.
                    int slot = picPath_list.size() - size_ori;
                    img_list.get(slot).setImageBitmap(compressImage);
                    rr_list.get(slot).setVisibility(View.VISIBLE);

                    // The file name is the current millisecond time. The saved copies are deleted
                    // when the picture is removed, or in onDestroy through picMap.
                    String picPath = ImageTools.savePhotoToSDCard(compressImage, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));

                    picPath_list.put(rr_list.get(slot), picPath);
                    picMap.put(rr_list.get(slot),picPath);
                }
            }
            // This drops the slots just filled from the front of the free lists, one per
            // picture that was decoded and shown.
            int filled = picPath_list.size() - size_ori;
            for(int i=0;i<filled;i++){

                img_list.remove(0);
                rr_list.remove(0);
            }
            // Hides the add icon once all four slots are filled.
            if (picPath_list.size() == 4) {
                ivPost.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iva_delete, R.id.ivb_delete, R.id.ivc_delete, R.id.ivd_delete})
    public void delete(View view) {
        switch (view.getId()) {
            case R.id.iva_delete:
                rr_a.setVisibility(View.GONE);
                // Removing the entry returns its saved path, and that path is passed to
                // FileManager.delete so the compressed copy is removed with the slot.
                FileManager.delete(picPath_list.remove(rr_a));
                picMap.remove(rr_a);
                img_list.add(iv_a);
                rr_list.add(rr_a);
                break;
            case R.id.ivb_delete:
                rr_b.setVisibility(View.GONE);
                FileManager.delete(picPath_list.remove(rr_b));
                picMap.remove(rr_b);
                img_list.add(iv_b);
                rr_list.add(rr_b);
                break;
            case R.id.ivc_delete:
                rr_c.setVisibility(View.GONE);
                FileManager.delete(picPath_list.remove(rr_c));
                picMap.remove(rr_c);
                img_list.add(iv_c);
                rr_list.add(rr_c);
                break;
            case R.id.ivd_delete:
                rr_d.setVisibility(View.GONE);
                FileManager.delete(picPath_list.remove(rr_d));
                picMap.remove(rr_d);
                img_list.add(iv_d);
                rr_list.add(rr_d);
                ivPost.setVisibility(View.VISIBLE);
                break;

        }

        // Shows the add icon again whenever fewer than four pictures remain.
        if (picPath_list.size() < 4) {
            ivPost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * id is the reason id sent as range, and it defaults to 1. time counts the uploads that
     * succeeded. stringBuffer collects the uploaded paths for one submission.
     */
    public int id = 1;
    public int time = 0;
    public boolean flag = true;
    public StringBuffer stringBuffer = new StringBuffer();

    @OnClick({R.id.tv_submit})
    public void sub() {
        // Clears the counters and the path buffer, so a repeated submit does not carry over paths
        // from an earlier attempt.
        time = 0;
        stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(reason)) {

            // If no loaded reason matches the chosen text, id keeps its previous value.
            for (int i = 0; i < response.getData().size(); i++) {
                if (reason.equals(response.getData().get(i).getDesc()) ) {

                    id = response.getData().get(i).getId();
                    break;
                }
            }
            if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                ToastUtils.showToast("请描述详细问题");
                return;


            }else if(etReason.getText().toString().trim().length()<10){
                ToastUtils.showToast("问题描述不得少于10字");
                return;
            }

            submitReport();

        } else {
            ToastUtils.showToast("请选择举报理由");
        }

    }

    private void submitReport(){

        // Submits the report once every picture upload has reported back
        mHandler = new Handler(){
            private int count = 0;
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && this == mHandler){
                    count ++;
                    // Commits once the number of uploads that reported success equals the number
                    // of pictures. For example, three pictures give three messages, and commitInfo
                    // then receives "p1,p2,p3," with a trailing comma.
                    if (count == picMap.size()) {
                        String path = new String(stringBuffer);
                        commitInfo(path);
                    }
                }
            }
        };


        if (picMap.size() != 0) {
            for (String picPath : picMap.values()) {
                commitPhoto(picPath);
            }
        } else {
            // With no pictures attached, the report is sent at once with an empty image list.
            commitInfo("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending upload messages, so no report is committed after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Deletes the compressed copies that are still attached, since they were written only for
        // this screen.
        if (picMap.size() != 0) {
            for (String s : picMap.values()) {
                File f = new File(s);
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    private void commitPhoto(String file_path) {
        // Captures the handler and buffer that are current when the upload starts. That way the
        // result lands in the submission that began it, even if sub later replaces both.
        final Handler handler = mHandler;
        final StringBuffer buffer = stringBuffer;
        UploadImgRequestFilter imgRequestFilter = new UploadImgRequestFilter(activity);
        imgRequestFilter.requestParams.addBodyParameter("imgFile", new File(file_path));
        imgRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {

            @Override
            public void onSuccess(String info) {
                Log.e(TAG, "onSuccess: "+info );
                try {
                    // Reads data.path from the JSON reply. Only a reply that parses sends message
                    // 0, so a parse error leaves the count short of the picture total.
                    JSONObject jsonObject1 = new JSONObject(info).getJSONObject("data");
                    buffer.append(jsonObject1.optString("path")+",");
                    handler.sendEmptyMessage(0);
                    time++;

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("图片上传失败");
                }



            }

            @Override
            public void onFailed(View view, RequestError error, int errorType) {
                ToastUtils.showToast(error.mess.toString());

            }


        });
    }

    public void commitInfo(String path_list) {
        ReportRequestFilter filter = new ReportRequestFilter(activity);
        // The order id comes from the intent that opened the screen. The content is sent
        // untrimmed, range carries the matched reason id, and type is fixed at 1.
        filter.requestBean.order_id = getIntent().getStringExtra("order_id");
        filter.requestBean.content = etReason.getText().toString();
        filter.requestBean.range = id;
        filter.requestBean.imgs = path_list;
        filter.requestBean.type = 1;

        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean info) {
                ToastUtils.showToast("举报成功");
                finish();
            }

            @Override
            public void onFailed(View view, RequestError error, int errorType) {
                ToastUtils.showToast(error.mess.toString());

            }


        });
    }

}
