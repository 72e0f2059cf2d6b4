/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and password, plus cache
 * clearing and logout. initUI fills the views from App.user, and onResume fills them again. The
 * popups change tvBuyName, tvGender and currentHeadPhoto on screen. The title bar's secondary text
 * saves: a picked avatar is first uploaded through commitPhoto, then changeInfo sends the text
 * fields. Password change and logout call the server directly, and choosing an avatar walks a
 * chain of permission requests before the picker opens, with its result returning through
 * onActivityResult.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.dialog.CustomDialog;
import com.selririo.network.filter.ChangeInfoRequestFilter;
import com.selririo.network.filter.ChangePasswordRequestFilter;
import com.selririo.network.filter.LoginOutRequestFilter;
import com.selririo.network.filter.UploadImgRequestFilter;
import com.selririo.network.responsebean.ChangeInfoResponseBean;
import com.selririo.utils.Constants;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.FileManager;
import com.selririo.utils.ImageTools;
import com.selririo.utils.PermissionUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 修改信息界面
 */
public class ActivityMyinfo extends InterActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Made visible in processTitleBar and used as the save action for the whole form.
     */
    @InjectView(R.id.tv_suninfo)
    TextView tv_sub;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_photo)
    RoundedImageView ivPhoto;
    @InjectView(R.id.tv_nickName)
    RelativeLayout tvNickName;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.tv_sex)
    RelativeLayout tvSex;
    @InjectView(R.id.rl_password)
    RelativeLayout rlPassword;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.sv_scrollView)
    ScrollView svScrollView;
    /**
     * Its current text, not the value in App.user, is what the save action sends as the nickname.
     */
    @InjectView(R.id.tv_name)
    TextView tvBuyName;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.rl_clearCache)
    RelativeLayout rlClearCache;
    @InjectView(R.id.rl_loginOut)
    RelativeLayout rlLoginOut;


    /**
     * Created on first use by showEdit and reused for every popup, so only one editing popup
     * exists at a time; closeDialog dismisses it.
     */
    CustomDialog dialog;
    PopupWindow popupWindow;

    public static final int REQUEST_IMAGE = 100;
    // 依次申请所需权限，全部通过后选择图片
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // Trace for a tap on the avatar: onClick requests 7, and its grant requests 8. The grant
        // of 8 requests 4, and the grant of 4 opens the picker. A grant for any other code starts
        // over at 7.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    PermissionUtils.requestPermission(ActivityMyinfo.this, 8, mPermissionGrant);
                    break;
                case 8:
                    PermissionUtils.requestPermission(ActivityMyinfo.this, 4, mPermissionGrant);
                    break;
                case 4:
                    selectPhoto();
                    break;
                default:
                    PermissionUtils.requestPermission(ActivityMyinfo.this, 7, mPermissionGrant);
                    break;
            }
        }
    };

    /**
     * Injection must come first because processData reads the injected views.
     */
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        processData();
    }

    /**
     * The nickname is copied in only when tvBuyName is empty, so an unsaved name typed in the
     * nickname popup survives a pause and resume. Gender is always overwritten, which is
     * consistent because selectSex writes to App.user right away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String nickName = App.user.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            if (TextUtils.isEmpty(tvBuyName.getText())) {
                tvBuyName.setText(nickName);
            }
        } else {
            tvBuyName.setHint("取一个好听的昵称吧");
        }
        String sex = App.user.getSex();
        tvGender.setText(sex);
    }

    /**
     * 处理数据，初始化UI
     */
    private void processData() {
        // The title bar is wired before initUI fills the fields, and both need the injected views.
        processTitleBar();
        initUI();
        // These two rows are not in the @OnClick list, so they are wired here to reach the same
        // onClick switch.
        rlClearCache.setOnClickListener(this);
        rlLoginOut.setOnClickListener(this);

    }

    /**
     * 处理TitleBar
     */
    private void processTitleBar() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title.setText("设置");
        tv_sub.setVisibility(View.VISIBLE);
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentHeadPhoto stays null until an image is picked; null is mapped to an empty
                // string so the single isEmpty check below chooses the path.
                String headPhoto = null;
                if (currentHeadPhoto == null) {
                    headPhoto = "";
                } else {
                    headPhoto = currentHeadPhoto;
                }

                // Maps the displayed text to the sent code: "男" gives 1, "女" gives 2, and "保密" or
                // any other text, including an empty view, gives 0.
                String sexText = tvGender.getText().toString();
                int sexType = 0;
                if (sexText.equals("男")) {
                    sexType = 1;
                } else if (sexText.equals("女")) {
                    sexType = 2;
                } else if (sexText.equals("保密")) {
                    sexType = 0;
                }
                // With no picked image the profile is sent with an empty header. Otherwise the
                // image is uploaded first, and commitPhoto calls changeInfo with the server path.
                if (TextUtils.isEmpty(headPhoto)) {
                    changeInfo("", tvBuyName.getText().toString(), sexType);
                } else {
                    commitPhoto(headPhoto, sexType);
                }
            }
        });
    }

    /**
     * Sends the file as the multipart field "imgFile". On success it reads data.path from the JSON
     * reply and passes it to changeInfo along with the current nickname. The local path is saved
     * to App.user before the profile change itself succeeds. A reply without a "data" object
     * throws JSONException and shows the failure toast.
     */
    private void commitPhoto(final String tmpheader, final int type) {
        UploadImgRequestFilter filter = new UploadImgRequestFilter(this);
        filter.requestParams.addBodyParameter("imgFile", new File(tmpheader));
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String s) {
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (!TextUtils.isEmpty(tmpheader)) {
                        App.user.savePhoto(tmpheader);
                    }
                    changeInfo(data.optString("path"), tvBuyName.getText().toString(), type);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), "修改失败");
                }

            }

            @Override
            public void onFailed(View view, RequestError e, int requestCode) {
                ToastUtils.showToast(e.mess);

            }
        });

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The hint appears only when no nickname is stored. An empty photo value falls back to the
        // bundled default avatar, and otherwise Picasso loads the value and fits it to the view.
        String nickName = App.user.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            tvBuyName.setText(nickName);
        } else {
            tvBuyName.setHint("取一个好听的昵称吧");

        }
        String sex = App.user.getSex();
        tvGender.setText(sex);
        String photo = App.user.getPhoto();

        if (!TextUtils.isEmpty(photo)) {
            LogUtils.e("photoPath", photo);
            Picasso.with(context).load(photo).fit().into(ivPhoto);
        } else {
            ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * The annotation covers four ids, and rl_loginOut and rl_clearCache reach this switch through
     * the listeners set in processData.
     */
    @OnClick({R.id.rl_password, R.id.iv_photo, R.id.tv_sex, R.id.tv_nickName})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts the permission chain at its first code; the picker opens only from the
            // callback.
            case R.id.iv_photo:
                //设置头像
                PermissionUtils.requestPermission(this, 7, mPermissionGrant);
                break;
            case R.id.tv_nickName:
                changeNickName(R.layout.popup_changenickname);
                //修改昵称
                break;
            case R.id.tv_sex:
                selectSex(R.layout.popup_select_sex);
                //选择性别
                break;
            case R.id.rl_password:
                changePassword(R.layout.popup_change_password);
                //修改密码
                break;

            case R.id.rl_loginOut:
                //退出登录
                loginOut();
                break;
            case R.id.rl_clearCache:
                //清楚缓存
                clearCache();
                break;
        }
    }

    /**
     * 退出登陆
     * 显示提示框
     */
    private void loginOut() {
        showLoginOut();


    }

    /**
     * The negative button has no listener, so it only closes the dialog; only the positive button
     * contacts the server.
     */
    private void showLoginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出登陆");
        builder.setMessage("真的要退出吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //请求服务器
                requestLoginOUtFromServer();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 请求服务器
     * 退出登陆
     */
    private void requestLoginOUtFromServer() {
        // On success, the login flag, stored password and token (in the filter and in SPUtils) are
        // cleared before this screen finishes and the login screen starts. The login screen gets
        // the "LoginOut" extra and FLAG_ACTIVITY_NEW_TASK.
        final LoginOutRequestFilter filter = new LoginOutRequestFilter(this);
        filter.offerErrorParams(rootView);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String bean) {
                ToastUtils.showToast("退出登陆成功");
                App.user.setLoginState(false);
                App.user.removePassword();
                filter.saveTokenId(null);
                SPUtils.remove(context,"token");
                finish();
                Intent intent = new Intent(ActivityMyinfo.this, LoginActivity.class);
                intent.putExtra("LoginOut", "LoginOut");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailed(View view, RequestError e, int requestCode) {
                ToastUtils.showToast(e.mess);

            }
        });

    }

    //清楚缓存
    private void clearCache() {
        // Empties the xUtils in-memory image cache and then deletes the files under
        // Constants.DIR_CACHE. The success toast does not depend on the result of the delete.
        x.image().clearMemCache();
//        2  清空文件
        FileManager.delete(Constants.DIR_CACHE);

        ToastUtils.showToast("清除成功");
    }

    /**
     * Reached only from the permission callback once code 4 is granted.
     */
    private void selectPhoto() {
        ImageSelectorActivity.start(this, 1, 2, true, true, true);
    }

    /**
     * Holds the path returned by savePhotoToSDCard for the last picked image, and stays null until
     * one is picked.
     */
    String currentHeadPhoto = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 66 and takes the first path from the picker's
        // "outputList" extra.
        if (resultCode == RESULT_OK && requestCode == 66) {
            ArrayList<String> path = (ArrayList<String>) data.getSerializableExtra("outputList");
            String s = path.get(0);
            LogUtils.e("ABCDE", s);
            Bitmap bitmap = BitmapFactory.decodeFile(s);
            // A copy is written to external storage under a name built from the current
            // milliseconds, so each pick produces a new file, and that copy is what commitPhoto
            // uploads.
            currentHeadPhoto = ImageTools.savePhotoToSDCard(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
            // The preview loads the picked file itself, not the bitmap, so recycling the bitmap
            // next does not affect the display.
            Picasso.with(this).load(new File(s)).fit().into(ivPhoto);
            bitmap.recycle();
        }
    }

    //修改密码
    private void changePassword(int layoutId) {
        // Checks run in order and stop at the first failure: the old password must equal the
        // stored one, new and confirm must match, then the policy check runs. For example, a wrong
        // old password toasts and returns before the new passwords are even compared.
        View view = showEdit(layoutId);
        final EditText et_oldPassword = (EditText) view.findViewById(R.id.et_oldPassword);
        final EditText et_newPassword = (EditText) view.findViewById(R.id.et_newPassword);
        final EditText et_confirmPassword = (EditText) view.findViewById(R.id.et_confirmPassword);
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = App.user.getPassword();
                //app里面的密码与输入密码相同 判断新密码和确认密码相同
                if (!oldPassword.equals(et_oldPassword.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "旧密码输入错误");
                    return;
                }
                if (!et_newPassword.getText().toString().equals(et_confirmPassword.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "两次输入的新密码不匹配");
                    return;
                }

                //判断新密码密码满足要求 确认密码满足要求
                if (!EditInputUtils.checkPassword(getApplicationContext(), et_confirmPassword.getText().toString())) {
                    return;
                }

                ChangePasswordRequestFilter changePasswordRequestFilter = new ChangePasswordRequestFilter(ActivityMyinfo.this);
                changePasswordRequestFilter.offerErrorParams(rootView);
                changePasswordRequestFilter.requestBean.old_password = et_oldPassword.getText().toString();
                changePasswordRequestFilter.requestBean.new_password = et_newPassword.getText().toString();
                changePasswordRequestFilter.requestBean.method = "modifyPwd";
                changePasswordRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        ToastUtils.showToast(getApplicationContext(), "密码修改成功");
                        // Saves the confirm text, which equals the new password by the earlier
                        // check.
                        App.user.setPassword(et_confirmPassword.getText().toString());
                        closeDialog();
                    }

                    @Override
                    public void onFailed(View view, RequestError e, int requestCode) {
                        ToastUtils.showToast(e.mess.toString());
                    }
                });


            }
        });
    }

    //选择性别
    private void selectSex(int layoutId) {
        // A choice updates the label and App.user at once, while the server receives it only on
        // the next save.
        View view = showEdit(layoutId);
        RadioGroup rb_group = (RadioGroup) view.findViewById(R.id.rg_select);
        rb_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        tvGender.setText("男");
                        App.user.saveSex(1);
                        break;
                    case R.id.rb_woman:
                        tvGender.setText("女");
                        App.user.saveSex(2);
                        break;
                    case R.id.rb_secret:
                        tvGender.setText("保密");
                        App.user.saveSex(0);
                        break;
                }
                // The popup closes after any checked change, including ids outside the three
                // cases.
                closeDialog();
            }
        });
    }

    //修改昵称
    private void changeNickName(int layoutId) {
        // A valid name only updates tvBuyName; App.user stores it only after changeInfo succeeds.
        View view = showEdit(layoutId);
        final EditText et_nickName = (EditText) view.findViewById(R.id.et_nickName);
        Button bt_confim = (Button) view.findViewById(R.id.bt_confim);
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = et_nickName.getText().toString();
                if (EditInputUtils.checkName(ActivityMyinfo.this, nickName)) {
                    tvBuyName.setText(nickName);
                    closeDialog();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "用户名不合法");
                }
            }
        });
    }

    /**
     * Swaps the layout of the shared dialog, shows it and returns its content view so callers can
     * find their widgets inside it.
     */
    public View showEdit(int layoutId) {
        if (dialog == null) {
            dialog = new CustomDialog(this);
        }
        dialog.setView(layoutId);
        dialog.show();
        return dialog.getContentView();
    }

    /**
     * On success it stores the sent sex and nickname in App.user and sets result code 200 for the
     * calling screen. When an image path was sent, it also stores the server's thumbnail as the
     * user's photo.
     */
    public void changeInfo(final String imageStrig, final String nichen, final int sex) {
        final ChangeInfoRequestFilter filter = new ChangeInfoRequestFilter(this);
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.requestBean.method = "modify";
        filter.requestBean.header = imageStrig;
        filter.requestBean.nichen = nichen;
        filter.requestBean.sex = sex;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ChangeInfoResponseBean>() {
            @Override
            public void onSuccess(ChangeInfoResponseBean s) {
                ToastUtils.showToast(getApplicationContext(), "修改成功");
                App.user.saveSex(sex);
                App.user.saveNickName(nichen);
                ActivityMyinfo.this.setResult(200);
                // With an avatar sent, the server thumbnail replaces the local path that
                // commitPhoto saved earlier.
                if (TextUtils.isEmpty(imageStrig)){

                }else {

                    App.user.savePhoto(s.getData().getHeader_thumb());
                }
            }

            @Override
            public void onFailed(View view, RequestError e, int requestCode) {
                ToastUtils.showToast(getApplicationContext(), "修改失败");
            }
        });

    }



    @Override
    protected void initEvent() {

    }

    /**
     * Checks both null and showing, so it is harmless to call before any popup exists or after it
     * closes.
     */
    public void closeDialog() {
        if (dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_myinfo;
    }



}
