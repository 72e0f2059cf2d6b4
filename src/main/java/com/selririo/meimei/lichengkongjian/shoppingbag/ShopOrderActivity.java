/*
 * A payment screen for a shop order, filled from intent extras: pay name and code, a sample image,
 * a price and a list of voucher input fields. The user takes a photo with the camera, and tapping
 * done collects the voucher inputs into JSON. The photo is then uploaded, and the path the upload
 * returns is sent with the pay code and JSON as a second request. The activity finishes once that
 * order request succeeds. imgSavedPath and hasSelectPhoto carry the camera result to the commit
 * step, so a photo must be taken before commit goes past the toast.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.google.gson.Gson;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.ShopOrderInfoAdapter;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.dialog.CenterDialog;
import com.selririo.network.filter.SubmitRequestFilter;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.responsebean.ShopOrderPayTypeResponseBean;
import com.selririo.network.responsebean.SubmitResponseBean;
import com.selririo.utils.ImageTools;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class ShopOrderActivity extends InterActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_pay_type)
    TextView mTvPayType;
    @InjectView(R.id.container_list)
    MyListView mContainerList;
    @InjectView(R.id.iv_photo)
    ImageView mIvPhoto;
    @InjectView(R.id.iv_module)
    ImageView mIvModule;
    @InjectView(R.id.tv_done)
    TextView mTvDone;
    @InjectView(R.id.activity_pay_type)
    LinearLayout mActivityPayType;
    ViewGroup rootView;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_PICTURE = 1;
    /**
     * Divisor for both bitmap sides; for example, a 4000x3000 capture becomes an 800x600 preview.
     */
    private static final int SCALE = 5;
    String pay_method;
    String pay_code;
    String currentHeadPhoto = null;
    String sample_img;
    String shop_Price;
    /**
     * Each entry supplies a row to the adapter and a key for the submitted JSON, matched to the
     * rows by position.
     */
    ArrayList<ShopOrderPayTypeResponseBean.DataBean.ExtInfoBean> shop_voucher;
    /**
     * The camera's output file, later compressed and uploaded as imgFile.
     */
    public String imgSavedPath;
    /**
     * Switches a tap on the photo from the source picker to the preview dialog, and gates
     * processCommit.
     */
    boolean hasSelectPhoto;
    TextView tv_orderPrice;
    ShopOrderInfoAdapter adapter;

    @Override
    protected void initView() {
        // Must run first, because every m* field read below is null until the generated injector
        // fills it.
        ButterKnife.inject(this);
        rootView = (ViewGroup) findViewById(R.id.rootView);
        tv_orderPrice = (TextView) findViewById(R.id.tv_orderPrice);
        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        mIvBack.setOnClickListener(this);

        // Has to come before the checks below, which read the extras it stores.
        getdataFromIntent();

        String userName = App.user.getShopName();
        if (userName != null)
            mTvName.setText(userName);

        // Guarded by pay_method, so the pay type is shown whether or not the shop name is set.
        if (pay_method != null)
            mTvPayType.setText(pay_method);

        // The sample is bound and made tappable only when the extra is present; mode 1 hides the
        // retake button, so this preview can only be closed.
        if (sample_img != null) {
            x.image().bind(mIvModule, sample_img);
            mIvModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBigImage(sample_img, false, 1);
                }
            });
        }
        if (shop_voucher != null) {
            // processCommit later reads this list's row views back by index.
            adapter = new ShopOrderInfoAdapter(this, shop_voucher);
            mContainerList.setAdapter(adapter);
        }
        mTvDone.setOnClickListener(this);
        tv_orderPrice.setText(shop_Price);
    }

    /**
     * Mode 0 shows the retake button and mode 1 hides it; any other value leaves the layout's own
     * visibility. clearImageCache empties the loader's memory cache, so an image at a reused path
     * is loaded again rather than served from memory.
     */
    private void showBigImage(String imgSavedPath, boolean clearImageCache, int mode) {
        final CenterDialog alertDialog = new CenterDialog(this);
        alertDialog.setView(R.layout.dialog_showbigimg);
        View localDialogView = alertDialog.getContentView();
        ImageView imageView = (ImageView) localDialogView.findViewById(R.id.iv_photo);
        if (clearImageCache) {
            x.image().clearMemCache();
        }
        x.image().bind(imageView, imgSavedPath);


        //设置重新拍照按钮点击事件
        final TextView bt_reSelect = (TextView) localDialogView.findViewById(R.id.bt_reSelect);
        bt_reSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera first, then closes the preview if it is still open.
                reTakePhoto();
                if (alertDialog.dialog.isShowing()) {
                    alertDialog.dialog.dismiss();
                }
            }
        });
        //设置关闭按钮点击事件
        TextView bt_btClose = (TextView) localDialogView.findViewById(R.id.bt_btClose);
        bt_btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.dialog.isShowing()) {
                    alertDialog.dialog.dismiss();
                }
            }
        });

        if (mode == 1) {
            bt_reSelect.setVisibility(View.GONE);
        } else if (mode == 0) {
            bt_reSelect.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
    }

    /**
     * An absent extra leaves its field null, which initView checks for each field except the
     * price.
     */
    private void getdataFromIntent() {
        Intent intent = getIntent();
        pay_method = intent.getStringExtra("pay_name");
        pay_code = intent.getStringExtra("pay_code");
        sample_img = intent.getStringExtra("sample_img");
        shop_Price = intent.getStringExtra("shop_Price");

        shop_voucher = intent.getParcelableArrayListExtra("shop_voucher");
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {// 选择照片按钮点击事件
        // Once a capture has decoded, the photo opens in a preview that offers retaking (mode 0)
        // instead of the source picker.
        if (hasSelectPhoto) {
            showBigImage(imgSavedPath, true, 0);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        // There is a single item, so which is 0 when the camera option is chosen.
        builder.setItems(new String[]{"拍照"}, new DialogInterface.OnClickListener() {// 显示的各个选项各自触发的时间不同
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:// 拍照
                        reTakePhoto();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void reTakePhoto() {
        // imgSavedPath is assigned before the camera starts, so it holds a path even if the
        // capture is cancelled.
        imgSavedPath = new File(Environment
                .getExternalStorageDirectory(), "employee_order_image.jpg").getAbsolutePath();
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to this file, which is why the
        // TAKE_PICTURE branch decodes the file rather than reading the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgSavedPath)));

        // The result arrives in onActivityResult under TAKE_PICTURE.
        startActivityForResult(intent,
                TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, so the earlier preview and hasSelectPhoto
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case CHOOSE_PICTURE:
                    // Loads the picked image through its content Uri, shows a scaled copy and
                    // saves that copy under a millisecond timestamp name, recording it in
                    // currentHeadPhoto. This branch leaves hasSelectPhoto and imgSavedPath
                    // unchanged.
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    try {
                        // 使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(
                                resolver, originalUri);
                        if (photo != null) {
                            // 为防止原始图片过大导致内存溢出，这里先缩小原图显示，然后释放原始Bitmap占用的内存
                            Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,
                                    photo.getHeight() / SCALE);
                            // 释放原始图片占用的内存，防止out of memory异常发生
                            photo.recycle();

                            mIvPhoto.setImageBitmap(smallBitmap);

                            //获取相片路径
                            String photoPath = ImageTools.savePhotoToSDCard(
                                    smallBitmap, Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath(), String
                                            .valueOf(System.currentTimeMillis()));
                            currentHeadPhoto = photoPath;
                            // Replaces the plain bitmap set just above with a circular rendering
                            // of the saved file, falling back to avatar_default.
                            ImageTools.displayCircle(mIvPhoto, photoPath, R.drawable.avatar_default, true);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_PICTURE:


                    //从拍照保存的路径读取原始图片
                    Bitmap photo= BitmapFactory.decodeFile(imgSavedPath);
                    if (photo == null) {
                        break;
                    }
                    // Marked only after a successful decode.
                    hasSelectPhoto = true;
                    //压缩到赋值到新的bitmap
                    Bitmap smallPhoto = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,
                            photo.getHeight() / SCALE);
                    // Records the full-size capture path; the scaled copy is only for display.
                    currentHeadPhoto= imgSavedPath;
                            // The original is released once the scaled copy exists, which keeps
                            // only the small bitmap in memory.
                            photo.recycle();

                    mIvPhoto.setImageBitmap(smallPhoto);




                    // Stores another copy of the scaled bitmap under a timestamp name; the
                    // returned path is not kept, and commit uploads imgSavedPath.
                    ImageTools.savePhotoToSDCard(smallPhoto, Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath(), String.valueOf(System.currentTimeMillis()));

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back and done views register this listener.
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_done:
                processCommit();
                break;
        }
    }

    /**
     * Builds a key-to-text map from the voucher rows and serialises it with Gson. For example,
     * keys "a" and "b" with inputs "x" and "y" give {"a":"x","b":"y"}, and no vouchers give {}.
     * Upload only starts once a camera photo exists.
     */
    private void processCommit() {
        //获取用户填写的凭证信息
        HashMap map = new HashMap();

        // Reads the inputs from the list's child views by position, so it assumes one visible
        // child per voucher. A null shop_voucher gives an empty form, and rows not laid out are
        // skipped. Duplicate keys keep the last value.
        for (int i = 0; shop_voucher != null && i < shop_voucher.size(); i++) {
            View viewItem = mContainerList.getChildAt(i);
            if (viewItem == null) {
                continue;
            }
            // Every row layout must contain et_input, since its text is read without a null check.
            EditText et_input = (EditText) viewItem.findViewById(R.id.et_input);
            String contend = et_input.getText().toString();
            String key = shop_voucher.get(i).getKey();
            map.put(key, contend);
        }
        //转成json
        Gson gson = new Gson();
        final String json = gson.toJson(map);

        // Without a photo the user gets only a toast, and the JSON built above is discarded.
        if (!hasSelectPhoto) {
            ToastUtils.showToast("请拍照");
        } else {
            //压缩图片
            ImageTools.compressImage(3, imgSavedPath);
            commitPhoto(imgSavedPath, json);
        }

    }

    /**
     * First step of a two-request chain: the image goes up as the multipart field imgFile, and the
     * response's data.path is handed to commitOrder. A response without a data object throws
     * JSONException, which is only logged, so no order is sent and no message appears; a missing
     * path becomes an empty string.
     */
    private void commitPhoto(String imgSavedPath, final String json) {
        UploadImgRequestFilter requestFilter = new UploadImgRequestFilter(this);
        requestFilter.offerErrorParams(rootView);
        requestFilter.isTransparence = true;
        requestFilter.requestParams.addBodyParameter("imgFile",new File(imgSavedPath));

        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject rootJson = new JSONObject(result);
                    JSONObject data = rootJson.getJSONObject("data");
                    String path = data.optString("path");
                    commitOrder(path, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(View v, RequestError error, int errorType) {
                // On failure the screen stays open, so tapping done again repeats the upload.
                ToastUtils.showToast(error.mess);
            }
        });

    }

    /**
     * Second step: it sends the uploaded image path, the voucher JSON, the pay code from the
     * intent and a fixed type "1". The screen closes only when this request succeeds.
     */
    private void commitOrder(String path, String json) {
//        cash_img:上传图片返回的path
//        cash_info:额外表单的信息，json

        SubmitRequestFilter submitOrder = new SubmitRequestFilter(this);
        submitOrder.offerErrorParams(rootView);
        submitOrder.isTransparence = true;

        submitOrder.requestBean.pay_code = pay_code;
        submitOrder.requestBean.cash_info = json;
        submitOrder.requestBean.type = "1";
        submitOrder.requestBean.cash_img = path;

        submitOrder.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SubmitResponseBean>() {
            @Override
            public void onSuccess(SubmitResponseBean result) {
                ToastUtils.showToast("订单提交成功");
                finish();
            }

            @Override
            public void onFailed(View v, RequestError error, int errorType) {
                ToastUtils.showToast(error.mess);
            }
        });
    }

    @Override
    protected int initContentView() {
        // This layout must hold every id the injector looks up, plus rootView and tv_orderPrice,
        // which initView finds by hand.
        return R.layout.activity_shop_order;
    }
}
