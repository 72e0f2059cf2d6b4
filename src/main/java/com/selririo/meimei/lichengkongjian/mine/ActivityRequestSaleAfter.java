/*
 * Runs the after-sale request screen for one ordered item. It loads the item's detail, then lets
 * the user choose exchange or return. For an exchange the user picks replacement products and
 * writes a description; for a return the user sets a quantity. Up to four photos can be attached,
 * each scaled and saved to external storage under a slot key. On submit, every saved photo is
 * uploaded through commitPhoto, and each uploaded path is appended to the shared stringBuffer. A
 * Handler counts the successful uploads, and once that count equals the number of photos, the
 * exchange or cancel request goes out carrying the joined paths.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.selririo.meimei.lichengkongjian.been.ReplaceInfoBean;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.ListViewForScrollView;
import com.selririo.network.filter.GoodsCancelRequestFilter;
import com.selririo.network.filter.GoodsExchangeRequestFilter;
import com.selririo.network.filter.SaOderDetailRequestFilter;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.responsebean.SellAferOrderDetailResponseBean;
import com.selririo.utils.ImageTools;
import com.selririo.utils.PermissionUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后
 *
 */

public class ActivityRequestSaleAfter extends InterActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Maps each filled photo slot layout to its saved file path. Its size sets how many more
     * pictures the selector may return (4 minus size) and whether the add-photo icon is shown.
     */
    private HashMap<RelativeLayout, String> picPath_list;
    /**
     * Holds the same slot-to-path entries as picPath_list. Its values are what gets uploaded and
     * what is deleted in onDestroy, and its size is the number of upload successes the submit
     * handlers wait for.
     */
    private HashMap<RelativeLayout, String> picMap;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_suninfo)
    TextView tvSuninfo;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;
    @InjectView(R.id.tv_goodsname)
    TextView tvGoodsName;
    @InjectView(R.id.tv_order_specification)
    TextView tvOrderSpecification;
    @InjectView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @InjectView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @InjectView(R.id.tv_serverTypeNone)
    TextView tvServerTypeNone;
    @InjectView(R.id.rb_huan)
    RadioButton rbHuan;
    @InjectView(R.id.rb_tui)
    RadioButton rbTui;
    @InjectView(R.id.rg_group)
    RadioGroup rgGroup;
    @InjectView(R.id.rl_replace)
    RelativeLayout rlReplace;
    @InjectView(R.id.lv_listview)
    ListViewForScrollView lvListview;
    @InjectView(R.id.tv_problemDescNone)
    TextView tvProblemDescNone;
    @InjectView(R.id.lineNone)
    View lineNone;
    @InjectView(R.id.et_input)
    EditText etInput;
    @InjectView(R.id.rl_problemDesc)
    RelativeLayout rlProblemDesc;
    @InjectView(R.id.iva_delete)
    ImageView ivaDelete;
    @InjectView(R.id.iv_a)
    ImageView ivA;
    @InjectView(R.id.rr_a)
    RelativeLayout rrA;
    @InjectView(R.id.ivb_delete)
    ImageView ivbDelete;
    @InjectView(R.id.iv_b)
    ImageView ivB;
    @InjectView(R.id.rr_b)
    RelativeLayout rrB;
    @InjectView(R.id.ivc_delete)
    ImageView ivcDelete;
    @InjectView(R.id.iv_c)
    ImageView ivC;
    @InjectView(R.id.rr_c)
    RelativeLayout rrC;
    @InjectView(R.id.ivd_delete)
    ImageView ivdDelete;
    @InjectView(R.id.iv_d)
    ImageView ivD;
    @InjectView(R.id.rr_d)
    RelativeLayout rrD;
    @InjectView(R.id.iv_post)
    ImageView ivPost;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    @InjectView(R.id.rl_cancelnum)
    RelativeLayout rlCancelNum;

    @InjectView(R.id.tv_requestCount)
    TextView tvRequestCount;

    @InjectView(R.id.tv_cancelInfo)
    TextView tv_cancelInfo;

    @InjectView(R.id.rl_sug)
    RelativeLayout rl_sug;

    /**
     * Replacement items chosen for an exchange. The adapter displays this list, and each entry's
     * product id and count go into the goodsinfo string.
     */
    List<ReplaceInfoBean> infoList;
    public ReplaceListAdapter adapter;
    /**
     * These values are filled from the detail response. goodsspec starts as "" and becomes the
     * fallback spec when the product picker returns none; longid is passed to the product picker.
     */
    String orderId, goodsId, goodsname, goodsnum, goodsspec = "", longid, goodsurl;

    /**
     * Quantity still available to exchange. It starts at the ordered number, drops by each chosen
     * count, rises again when an item is long-pressed away, and is sent as buy_count to limit the
     * picker.
     */
    public int buycount;

    /**
     * Request code for the image selector result; 100 is used for the product picker.
     */
    public static final int REQUEST_IMAGE = 700;

    String type;


    /**
     * Both sides are divided by this before saving, e.g. a 4000x3000 photo is stored as 2000x1500.
     */
    private static final int SCALE = 2;//照片缩小比例

    // 依次申请权限 7 -> 8 -> 4，全部通过后选择图片
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // Any code other than 4, 7 or 8 restarts the chain at 7. On 4 the selector opens with the
        // remaining slot count, e.g. 4 - 1 = 3 when one photo is already attached.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    imageSelector(4-picPath_list.size());

                    break;
                case 7:
                    PermissionUtils.requestPermission(ActivityRequestSaleAfter.this, 8, mPermissionGrant);

                    break;
                case 8:
                    PermissionUtils.requestPermission(ActivityRequestSaleAfter.this, 4, mPermissionGrant);

                    break;
                default:
                    PermissionUtils.requestPermission(ActivityRequestSaleAfter.this, 7, mPermissionGrant);
                    break;
            }
        }
    };
    /**
     * Counts successful uploads in commitPhoto. It is reset to 0 at every submit.
     */
    public int time=0;
    /**
     * Collects uploaded server paths as "path," entries in completion order. It is cleared at each
     * submit so a retry does not carry paths from an earlier attempt.
     */
    public StringBuffer stringBuffer=new StringBuffer();


    @Override
    protected void initView() {
        // Views must be bound before processData, because processData writes to them right away.
        ButterKnife.inject(this);

        processData();
    }
    @OnClick({R.id.iv_add, R.id.iv_sub})
    public void addsub(View v){
        switch (v.getId()){
            case R.id.iv_add:
                add();
                break;
            case R.id.iv_sub:
                sub();
                break;
        }
    }

    private void add() {
        // goodsnum is set only by the detail response; before that, Integer.parseInt(null) throws
        // NumberFormatException. The count is capped at the ordered number, e.g. ordered 3,
        // showing 3: 4 becomes 3.
        int currentNum = Integer.valueOf(tvRequestCount.getText().toString());
        int addNum = currentNum + 1;
        int finalNum = addNum > Integer.parseInt(goodsnum) ? Integer.parseInt(goodsnum) : addNum;
        tvRequestCount.setText("" + finalNum);
    }

    private void sub() {
        int currentNum = Integer.valueOf(tvRequestCount.getText().toString());
        int subNum = currentNum - 1;
        // The count never drops below 1, e.g. showing 1: 0 becomes 1.
        int finalNum = subNum < 1 ? 1 : subNum;
        tvRequestCount.setText("" + finalNum);
    }


    private void processData() {
        UIUtils.updateTextSize(etInput, "在此描述详细问题");
        tvTitle.setText("申请售后");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // goodsId must parse as an int in initData, or that call throws.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        goodsId = intent.getStringExtra("goodsId");

        String tip = intent.getStringExtra("tip");
        // A non-empty tip is shown in the suggestion bar; a null or empty tip hides the whole bar.
        if(!TextUtils.isEmpty(tip)){

            tv_cancelInfo.setText(tip);
        }else {
            rl_sug.setVisibility(View.GONE);
        }

        // initData runs initReport, which creates the photo maps and slot queues. It also creates
        // the list adapter, and later click and result handlers depend on both.
        initData();

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every child is cast to RadioButton and restyled: the checked one gets red text
                // and the checked border, and the others get grey. A non-RadioButton child would
                // throw ClassCastException here.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.getId() == checkedId) {
                        // Exchange shows the replacement picker row and list and hides the
                        // quantity row; return does the opposite.
                        if (checkedId == R.id.rb_huan) {
                            type = "1";

                            rlReplace.setVisibility(View.VISIBLE);
                            lvListview.setVisibility(View.VISIBLE);
                            rlCancelNum.setVisibility(View.GONE);

                        } else if (checkedId == R.id.rb_tui) {
                            type = "0";
                            rlReplace.setVisibility(View.GONE);
                            lvListview.setVisibility(View.GONE);


                            rlCancelNum.setVisibility(View.VISIBLE);
                        }
                        radioButton.setTextColor(getResources().getColor(R.color.text_red));
                        radioButton.setBackgroundResource(R.drawable.shape_border_grey_checked); // 选中后字体颜色及背景颜色
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.color_gray_B7B7B7)); // 未选中字体颜色
                        radioButton.setBackgroundResource(R.drawable.shape_border_grey);
                    }
                }
            }
        });

        // The listener is attached first, so checking the exchange button here runs it. The screen
        // therefore starts in exchange mode with type "1" and the matching styling.
        rbHuan.setChecked(true);
    }

    private void initData() {
        initReport();


        final SaOderDetailRequestFilter requestFilter = new SaOderDetailRequestFilter(activity);
        requestFilter.requestBean.order_goods_id = Integer.parseInt(goodsId);

        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SellAferOrderDetailResponseBean>() {
            @Override
            public void onSuccess(SellAferOrderDetailResponseBean data) {
                // When data is null, only a toast is shown. goodsnum, longid and buycount keep
                // their defaults, and add() or the picker may then misbehave.
                if (data != null) {
                    goodsurl = data.getData().getImg_thumb_min();
                    goodsname = data.getData().getGoods_name();
                    goodsnum = data.getData().getNum();
                    goodsspec = data.getData().getSpec_name();
                    longid = data.getData().getGoods_id() + "";

                    // The starting replacement allowance equals the ordered quantity, e.g. "3"
                    // gives 3.
                    buycount = Integer.parseInt(data.getData().getNum());
                    tvGoodsName.setText(data.getData().getGoods_name() + "");
                    tvOrderSpecification.setText(data.getData().getSpec_name());
                    tvOrderPrice.setText("¥" + data.getData().getPrice());
                    tvOrderNumber.setText("x" + data.getData().getNum());

                    Picasso.with(ActivityRequestSaleAfter.this).load(data.getData().getImg_thumb_min()).into(ivOrder);

                } else {
                    ToastUtils.showToast("无法解析数据");
                }


            }

            @Override
            public void onFailed(View errorLayout, RequestError error, final int requestCode) {
                ToastUtils.showToast(error.mess.toString());
                finish();
            }
        });


        infoList = new ArrayList<>();
        adapter = new ReplaceListAdapter(infoList, this);
        lvListview.setAdapter(adapter);
        // A long press removes the item and returns its count to the allowance, e.g. buycount 1
        // plus an item of count 2 gives 3.
        lvListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                buycount += Integer.parseInt(infoList.get(position).getCount());
                infoList.remove(position);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);


    }


    public void tvCancel(View v) {
        rl_sug.setVisibility(View.GONE);

    }

    @OnClick({R.id.rl_replace, R.id.iv_post, R.id.tv_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                //提交

                doSellAfter();


                break;
            case R.id.iv_post:
                PermissionUtils.requestPermission(this, 7, mPermissionGrant);

                break;
            case R.id.rl_replace:

                Intent intent = new Intent(this, ProductInfoActivity.class);
                intent.putExtra("type", "replace");
                intent.putExtra("long_id", longid);
                intent.putExtra("buy_count", buycount);
                startActivityForResult(intent, 100);


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils calls mPermissionGrant.onPermissionGranted when a request succeeds, and
        // that call moves the 7, 8, 4 chain forward.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }


    private void doSellAfter() {
        // Both counters are reset before any uploads start, because uploads append to the field
        // buffer and the final request reads it.
        time=0;
        stringBuffer.setLength(0);
        if (rbHuan.isChecked()) {
            if (infoList.size() == 0) {
                ToastUtils.showToast("请选择换货物品");
            } else if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                ToastUtils.showToast("请描述详细问题");
            } else {

                // This local buffer builds goodsinfo separately from the field buffer used for
                // image paths. For items (11, 2) and (15, 1) it yields "11-2|15-1|".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < infoList.size(); i++) {
                    stringBuffer.append(infoList.get(i).getProduct_id() + "-" + infoList.get(i).getCount() + "|");

                }

                String goodsinfo = new String(stringBuffer);
                String desc = etInput.getText().toString();

                postPic(goodsinfo, desc);


            }
        } else if (rbTui.isChecked()) {
            if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                ToastUtils.showToast("请描述详细问题");
            } else {
                final String desc = etInput.getText().toString().trim();

                // Replacing mHandler makes responses from uploads begun under an earlier handler
                // be dropped in commitPhoto. Each message 0 is one successful upload, and the
                // cancel request is sent only when the count reaches picMap.size().
                mHandler = new Handler(){
                    public int num=0;
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        int commitStatus = msg.what;
                        if (commitStatus == 0) {
                            num++;
                            if (num == picMap.size()) {
                                doCancel(new String(stringBuffer),etInput.getText().toString().trim());
                            }
                        }
                    }
                };


                // With no photos attached, the return request is sent at once with an empty image
                // string.
                if(picMap.size()!=0)
                {
                    Collection<String> values=picMap.values();
                    for(String s:values){
                        commitPhoto(s);
                    }
                }else {

                    doCancel("",desc);
                }



            }
        } else {
            ToastUtils.showToast("请选择服务类型");
        }
    }

    /**
     * Always sends type "0" (return), with the quantity read from the counter text. On success the
     * screen closes; on failure only a toast appears, so the user can submit again.
     */
    private void doCancel(String imgurl, String desc) {
        final GoodsCancelRequestFilter filter = new GoodsCancelRequestFilter(activity);
        filter.requestBean.order_id = orderId;
        filter.requestBean.order_goods_id = goodsId;
        filter.requestBean.type = "0";

        filter.requestBean.num = "" + tvRequestCount.getText();

        filter.requestBean.desc = desc;

        filter.requestBean.imgs = imgurl;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean data) {

                ToastUtils.showToast("申请退货成功");
                finish();
            }

            @Override
            public void onFailed(View errorLayout, RequestError error, final int requestCode) {
                ToastUtils.showToast(error.mess.toString());
            }
        });
    }


    /**
     * Works the same way as the return branch, but ends in doRequest. For example, with three
     * photos the third successful upload triggers doRequest with "p1,p2,p3," in completion order.
     */
    public void postPic(final String goodsinfo, final String desc) {
        mHandler = new Handler(){
            public int num=0;
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int commitStatus = msg.what;
                if (commitStatus == 0) {
                    num++;
                    if (num == picMap.size()) {
                        doRequest(goodsinfo,desc,new String(stringBuffer));
                    }
                }
            }
        };


        if(picMap.size()!=0)
        {
            Collection<String> values=picMap.values();
            for(String s:values){
                commitPhoto(s);
            }
        }else {

            doRequest(goodsinfo,desc,"");
        }
    }
    /**
     * The handler for the current submit attempt. commitPhoto records it when an upload starts and
     * ignores the response if it has since been replaced.
     */
    public Handler mHandler;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a late upload result from triggering a request after the
        // screen is gone.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removes the scaled copies saved on external storage for the photos still attached.
        if(picMap.size()!=0)
        {
            Collection<String> values=picMap.values();
            for(String s:values){
                File file=new File(s);
                if(file.exists()&&file.isFile()){
                    file.delete();
                }
            }
        }
    }
    private void commitPhoto(String filePath) {
        // The handler in effect when this upload started. Comparing it with mHandler later tells
        // whether a newer submit has taken over.
        final Handler handler = mHandler;
        final UploadImgRequestFilter filter = new UploadImgRequestFilter(activity);
        filter.requestParams.addBodyParameter("imgFile", new File(filePath));
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e(TAG,"onSuccess: "+data);
                if (handler != mHandler) {
                    return;
                }
                try {
                    // Reads data.path from the server's JSON. On a JSON or network failure no
                    // message is sent, so the count never reaches picMap.size() and the final
                    // request is not sent for this attempt.
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                    stringBuffer.append(jsonObject.optString("path")+",");
                    mHandler.sendEmptyMessage(0);
                    time++;
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtils.showToast("图片上传失败");
                }

            }

            @Override
            public void onFailed(View errorLayout, RequestError error, final int requestCode) {
                ToastUtils.showToast(error.mess.toString());

            }
        });
    }

    private void doRequest(String goodsinfo, String desc, String filePath) {

        final GoodsExchangeRequestFilter filter = new GoodsExchangeRequestFilter(activity);
        // goodsId must parse as an int here as well; filePath is the comma-joined list of uploaded
        // paths, or "" when there are no photos.
        filter.requestBean.order_goods_id = Integer.parseInt(goodsId);
        filter.requestBean.goodsinfo = goodsinfo;
        filter.requestBean.desc = desc;

        filter.requestBean.imgs = filePath;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean data) {

                ToastUtils.showToast("申请更换成功");
                finish();
            }

            @Override
            public void onFailed(View errorLayout, RequestError error, final int requestCode) {
                ToastUtils.showToast(error.mess.toString());

            }
        });
    }


    /**
     * Queues of free photo slots, kept in step with each other. Index 0 is the next slot to fill,
     * and delete appends a freed slot at the end.
     */
    private ArrayList<ImageView> img_list = new ArrayList<>();
    private ArrayList<RelativeLayout> rr_list = new ArrayList<>();

    /**
     * Called once from initData. The four slots are queued in A to D order, and both maps start
     * empty.
     */
    private void initReport() {

        img_list.add(ivA);
        img_list.add(ivB);
        img_list.add(ivC);
        img_list.add(ivD);


        rr_list.add(rrA);
        rr_list.add(rrB);
        rr_list.add(rrC);
        rr_list.add(rrD);

        picPath_list = new HashMap<>();
        picMap=new HashMap<>();


    }

    @OnClick({R.id.iva_delete, R.id.ivb_delete, R.id.ivc_delete, R.id.ivd_delete})
    public void delete(View v) {
        switch (v.getId()) {
            case R.id.iva_delete:
                rrA.setVisibility(View.GONE);

                picPath_list.remove(rrA);
                picMap.remove(rrA);
                img_list.add(ivA);
                rr_list.add(rrA);

                break;
            case R.id.ivb_delete:
                rrB.setVisibility(View.GONE);

                picPath_list.remove(rrB);
                picMap.remove(rrB);

                img_list.add(ivB);
                rr_list.add(rrB);
                break;
            case R.id.ivc_delete:
                rrC.setVisibility(View.GONE);

                picPath_list.remove(rrC);
                picMap.remove(rrC);

                img_list.add(ivC);
                rr_list.add(rrC);
                break;
            case R.id.ivd_delete:
                rrD.setVisibility(View.GONE);
                picPath_list.remove(rrD);
                picMap.remove(rrD);

                img_list.add(ivD);
                rr_list.add(rrD);

                ivPost.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Fewer than four photos leaves room for another, so the add icon is shown again.
        if (picPath_list.size() < 4) ivPost.setVisibility(View.VISIBLE);

    }

    public int count = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 200 from the product picker carries count, product_id, spec and price as strings;
        // "count" must parse as an int.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            List<ReplaceInfoBean> list = new ArrayList<>();
            //count,product_id,spec,price
            count = Integer.parseInt(data.getStringExtra("count"));

            String product_id = data.getStringExtra("product_id");

            String spec = data.getStringExtra("spec");
            // When the picker returns no spec, the ordered item's spec is used.
            if (TextUtils.isEmpty(spec)) {
                spec = goodsspec;
            }


            String price = data.getStringExtra("price");

            ReplaceInfoBean replaceInfoBean = new ReplaceInfoBean();
            replaceInfoBean.setCount(count + "");
            replaceInfoBean.setProduct_id(product_id);
            replaceInfoBean.setSpec(spec);
            replaceInfoBean.setPrice(price);

            // Name and thumbnail come from the ordered item, because the picker returns neither.
            replaceInfoBean.setName(goodsname);
            replaceInfoBean.setUrl(goodsurl);

            list.add(replaceInfoBean);
            infoList.addAll(list);
            adapter.notifyDataSetChanged();
            if(infoList.size()>0)
            lvListview.setVisibility(View.VISIBLE);

            // The chosen count comes out of the allowance, e.g. 3 ordered and 2 chosen leaves 1
            // for the next pick.
            buycount -= count;

        }
        // The selector's max_select_count was the number of free slots, which keeps filled within
        // the queue size.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {

            List<String> path = data.getStringArrayListExtra("select_result");
            ContentResolver cr = getContentResolver();
            int filled = 0;

            if (picPath_list.size() != 0) {
                // Both branches run the same steps: decode, scale, save and fill the next free
                // slot.
                for (int s = 0; s < path.size(); s++) {


                    LogUtils.e("选择的图片uri", path.get(s));

                    // A file that fails to decode is skipped without using up a slot.
                    Bitmap bitmap = BitmapFactory.decodeFile(path.get(s));
                    if (bitmap != null) {
                        Bitmap zoomBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                        bitmap.recycle();
                        // Each decoded image goes into the next free slot. The slots are freed
                        // only after the loop, so the indices line up.
                        img_list.get(filled).setImageBitmap(zoomBitmap);
                        rr_list.get(filled).setVisibility(View.VISIBLE);

                        // The current time in milliseconds is used as the file name under the
                        // external storage root.
                        String savaPath = ImageTools.savePhotoToSDCard(zoomBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));

                        picPath_list.put(rr_list.get(filled), savaPath);

                        picMap.put(rr_list.get(filled),savaPath);
                        filled++;



                    }

                }
                // Filled slots are removed from the front of the queues only after the loop, so
                // the get(filled) indices stayed valid during it.
                for (int i = 0; i < filled; i++) {
                    img_list.remove(0);
                    rr_list.remove(0);
                }


            } else {
                for (int s = 0; s < path.size(); s++) {

                    LogUtils.e("选择的图片uri", path.get(s));

                    Bitmap bitmap = BitmapFactory.decodeFile(path.get(s));
                    if (bitmap != null) {
                        Bitmap zoomBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                        bitmap.recycle();
                        img_list.get(filled).setImageBitmap(zoomBitmap);
                        rr_list.get(filled).setVisibility(View.VISIBLE);

                        String savaPath = ImageTools.savePhotoToSDCard(zoomBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        picPath_list.put(rr_list.get(filled), savaPath);

                        picMap.put(rr_list.get(filled),savaPath);
                        filled++;

                    }

                }
                for (int i = 0; i < filled; i++) {
                    img_list.remove(0);
                    rr_list.remove(0);
                }

            }

            // With all four slots filled, the add icon is hidden.
            if (picPath_list.size() == 4) ivPost.setVisibility(View.GONE);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择图片
     */
    private void imageSelector(int number) {
        // 默认已选的图片
        final ArrayList<String> dataList = new ArrayList<>();
        // number caps how many images can be selected, and the empty default_list means nothing is
        // preselected. The result returns under REQUEST_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);//是否显示相机
        //剩余可选的图片数量
        intent.putExtra("max_select_count", number);
        // 多选模式
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", dataList);
        startActivityForResult(intent, REQUEST_IMAGE);


    }

    @Override
    protected int initContentView() {
        // The base activity inflates this layout, and initView binds its views.
        return R.layout.activity_request_sale_after;
    }
}
