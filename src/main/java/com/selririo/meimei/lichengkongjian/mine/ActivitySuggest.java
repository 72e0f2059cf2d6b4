/*
 * Feedback screen: the user types a description and may attach up to four pictures, which are
 * uploaded before the text is posted. Picked files are decoded, halved in size, shown in the next
 * free slot and saved to external storage. img_list and rr_list act as parallel queues of free
 * slots, and both path maps are keyed by a slot's container. Delete returns a slot to the back of
 * the queues. Submitting validates the text, then each upload's success posts message 0 to a fresh
 * Handler, which counts them and calls commitInfo with the comma-joined server paths once all are
 * in. onDestroy drops pending messages and deletes saved copies.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ReportRequestFilter;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.responsebean.ReportReasonListResponse;
import com.selririo.utils.FileManager;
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
 * 意见反馈
 */
public class ActivitySuggest extends InterActivity {
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_reason)
    EditText etReason;
    @InjectView(R.id.iv_post)
    ImageView ivPost;//添加
    @InjectView(R.id.iv_a)
    ImageView iv_a; //第一张图
    @InjectView(R.id.iv_b)
    ImageView iv_b; //第二张图
    @InjectView(R.id.iv_c)
    ImageView iv_c; //第三张图
    @InjectView(R.id.iv_d)
    ImageView iv_d; //第四张图
    /**
     * Free slots in fill order; index i of img_list is the picture inside index i of rr_list, and
     * delete always appends a matching pair, so both lists stay aligned.
     */
    private ArrayList<ImageView> img_list = new ArrayList<>();
    private ArrayList<RelativeLayout> rr_list = new ArrayList<>();

    @InjectView(R.id.rr_a)
    RelativeLayout rr_a; //第一张图
    @InjectView(R.id.rr_b)
    RelativeLayout rr_b; //第二张图
    @InjectView(R.id.rr_c)
    RelativeLayout rr_c; //第三张图
    @InjectView(R.id.rr_d)
    RelativeLayout rr_d; //第四张图

    @InjectView(R.id.iva_delete)
    ImageView ivaDelete;
    @InjectView(R.id.ivb_delete)
    ImageView ivbDelete;
    @InjectView(R.id.ivc_delete)
    ImageView ivcDelete;
    @InjectView(R.id.ivd_delete)
    ImageView ivdDelete;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit; //提交
    public static final int REQUEST_IMAGE = 100;//για την επιλογή εικόνας απο την κάρτα
    /**
     * Its size is the number of occupied slots; it sets how many more pictures the picker allows
     * and whether the add button shows.
     */
    private HashMap<RelativeLayout, String> picPath_list; //选择的图片
    /**
     * Same slot-to-file entries, used for uploading and for deleting local copies; delete removes
     * the entry and the file together.
     */
    private HashMap<RelativeLayout, String> picMap; //压缩图片
    private ReportReasonListResponse response;
    /**
     * Both sides are divided by this, so a 2000x1500 picture is stored as 1000x750.
     */
    private static final int SCALE = 2;
    /**
     * Replaced on every submit; upload callbacks compare against it to ignore responses from an
     * earlier submit.
     */
    public Handler mHandler;
    public int id = 1;
    /**
     * Reset in sub and incremented once per upload response that parses.
     */
    public int time = 0;
    public boolean flag = true;
    /**
     * Collects the uploaded paths, each followed by a comma, for example "p1,p2,".
     */
    public StringBuffer stringBuffer = new StringBuffer();


    @Override
    protected int initContentView() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        initUI();
    }

    private void initUI() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置提示头的信息先
        tvTitle.setText("意见反馈");
        img_list.add(iv_a);
        img_list.add(iv_b);
        img_list.add(iv_c);
        img_list.add(iv_d);
        rr_list.add(rr_a);
        rr_list.add(rr_b);
        rr_list.add(rr_c);
        rr_list.add(rr_d);
        SpannableString str = new SpannableString("在此描述详细问题");
        //设置字体大小
        AbsoluteSizeSpan aSpan = new AbsoluteSizeSpan(14, true);
        //设置指定位置内容
        str.setSpan(aSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置样式
        SpannedString spStr = new SpannedString(str);
        etReason.setHint(spStr);

        picPath_list = new HashMap<>();
        picMap = new HashMap<>();
    }

    // 跳转到相册
    @OnClick(R.id.iv_post)
    public void Onclick() {
        // With two pictures already attached, the picker allows at most 4 - 2 = 2 more.
        imageSelector(4 - picPath_list.size());
    }

    //多照片选择器
    private void imageSelector(int count) {

        ArrayList<String> strings = new ArrayList<>();
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", 1);
        // An empty default list opens the picker with nothing preselected.
        intent.putStringArrayListExtra("default_list", strings);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("onActivityResult","------"+requestCode+"----"+requestCode);
        // Only a confirmed result for this request is handled; a cancel or a null Intent leaves
        // every slot as it was.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> path = data.getStringArrayListExtra("select_result");
            int select_size = path.size();
            int index_Ksize = picPath_list.size();
            ContentResolver resolver = getContentResolver();

            index_Ksize = picPath_list.size();
            int filled = 0;
            // Each decoded picture takes the next free slot of img_list and rr_list, so both lists
            // must hold the free slots in the same order and be at least as long as the selection.
            for (int i = 0; i < select_size; i++) {
                LogUtils.e("选择的图片uri", path.get(i));
                    //处理图片的大小问题，防止OOM
                Bitmap bitmap = BitmapFactory.decodeFile(path.get(i));
                if (bitmap != null) {
                    Bitmap zoomedBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth()
                            / SCALE, bitmap.getHeight()
                            / SCALE);
                    // Only the scaled copy is displayed and saved, so the full-size bitmap is
                    // recycled at once.
                    bitmap.recycle();
                    img_list.get(filled).setImageBitmap(zoomedBitmap);
                    rr_list.get(filled).setVisibility(View.VISIBLE);
                    //保存到本地，然后上传文件到服务器
                    String localPath = ImageTools.savePhotoToSDCard(zoomedBitmap,
                            Environment.getExternalStorageDirectory()
                                    .getAbsolutePath(),
                            String.valueOf(System.currentTimeMillis()));
                    // The container is the key in both maps, so delete can find the file from the
                    // slot alone.
                    picPath_list.put(rr_list.get(filled), localPath);
                    picMap.put(rr_list.get(filled), localPath);
                    filled++;
                }
            }
            // Drops the filled free slots so the next selection fills the following
            // ones; a path whose decode returned null takes no slot.
            for (int i = 0; i < filled; i++) {
                img_list.remove(0);
                rr_list.remove(0);
            }
            // Four attached pictures fill every slot, so the add button is hidden.
            if (picPath_list.size()==4){
                ivPost.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iva_delete, R.id.ivb_delete, R.id.ivc_delete, R.id.ivd_delete})
    public void delete(View view) {
        // Each case hides the slot, removes it from both maps, deletes its saved file and appends
        // its image and container to the free queues. With pictures in a, b and c, deleting b
        // leaves the queues as [d, b], so the next single pick fills d.
        switch (view.getId()) {
            case R.id.iva_delete:
                rr_a.setVisibility(View.GONE);
                picPath_list.remove(rr_a);
                FileManager.delete(picMap.remove(rr_a));
                img_list.add(iv_a);
                rr_list.add(rr_a);
                break;
            case R.id.ivb_delete:
                rr_b.setVisibility(View.GONE);
                picPath_list.remove(rr_b);
                FileManager.delete(picMap.remove(rr_b));
                img_list.add(iv_b);
                rr_list.add(rr_b);

                break;
            case R.id.ivc_delete:
                rr_c.setVisibility(View.GONE);
                picPath_list.remove(rr_c);
                FileManager.delete(picMap.remove(rr_c));
                img_list.add(iv_c);
                rr_list.add(rr_c);
                break;
            case R.id.ivd_delete:
                rr_d.setVisibility(View.GONE);
                picPath_list.remove(rr_d);
                FileManager.delete(picMap.remove(rr_d));
                img_list.add(iv_d);
                rr_list.add(rr_d);
                ivPost.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Any delete leaves fewer than four pictures, so the add button is shown again.
        if (picPath_list.size()<4){
            ivPost.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.tv_submit)
    public void sub() {
        // Counters and the path buffer are cleared before validation, so paths from an earlier
        // attempt are not sent again.
        time = 0;
        stringBuffer = new StringBuffer();
        // Checks run in order: empty, then shorter than 15 characters after trimming (a
        // 10-character text is refused), then login; the first failing check shows a toast and
        // stops.
        if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtils.showToast("请描述详细问题");
            return;
        }
        if (etReason.getText().toString().trim().length() < 15) {
            ToastUtils.showToast("问题描述不得少于15字");
            return;
        }
        if (!App.user.getLoginState()) {
            ToastUtils.showToast("请先登录");
            return;
        }

        submitReport();
    }


    private void submitReport() {
        // A new Handler whose count starts at 0, so each submit counts only its own uploads.
        // Messages from an older handler's uploads never reach it.
        mHandler = new Handler() {
            int count = 0;

            //在Activity里面使用Handler
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    //所有图片上传完成后提交描述
                    count++;
                    // The description is posted only when successful uploads equal the number of
                    // attached pictures. An upload that fails or returns unparsable JSON sends no
                    // message, so this attempt never calls commitInfo.
                    if (count == picMap.size()) {
                        commitInfo(new String(stringBuffer));
                    }
                }
            }
        };

        //提交图片和描述
        if (picMap.size() != 0) {
            for (String path : picMap.values()) {
                commitPhoto(path);
            }
        } else {
            commitInfo("");
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages so that no commitInfo is started after the screen is gone.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }

        // Deletes the saved copies that are still attached; the ones removed earlier were deleted
        // in delete.
        if (picMap.size() != 0) {
            for (String path : picMap.values()) {
                File file =new File(path);
                if (file.exists() && file.isFile()){
                    file.delete();
                }
            }
        }
    }

    private void commitPhoto(String path) {
        // Captures the handler that was current when the upload started. If the user submits again
        // before this response arrives, mHandler has been replaced and the stale result is
        // ignored.
        final Handler handler = mHandler;
        final UploadImgRequestFilter requestFilter = new UploadImgRequestFilter(activity);
        requestFilter.requestParams.addBodyParameter("imgFile", new File(path));
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: "+response);
                if (handler != mHandler) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Expects a data object with a path field; a missing path appends just "," to
                    // the buffer.
                    JSONObject data = object.getJSONObject("data");
                    stringBuffer.append(data.optString("path")+",");
                    // The path is appended before the message is sent, so the buffer holds every
                    // path by the time the handler reaches its last count.
                    mHandler.sendEmptyMessage(0);
                    time = time + 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("图片上传失败");
                }

            }

            @Override
            public void onFailed(View view, RequestError error, int failType) {
                ToastUtils.showToast(error.mess.toString());
            }
        });

    }

    public void commitInfo(String s) {
        ReportRequestFilter requestFilter = new ReportRequestFilter(activity);
        // Sends the untrimmed text; imgs carries the trailing comma left by the upload step.
        requestFilter.requestBean.content = etReason.getText().toString();
        requestFilter.requestBean.imgs = s;
        requestFilter.requestBean.type = 0;
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                ToastUtils.showToast("反馈成功");
                // The screen closes only after the server accepts the report; on failure it stays
                // open with its pictures so the user can submit again.
                finish();
            }

            @Override
            public void onFailed(View view, RequestError error, int failType) {
                ToastUtils.showToast(error.mess.toString());
            }
        });

    }

}
