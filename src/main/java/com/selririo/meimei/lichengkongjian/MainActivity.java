/*
 * Runs the app's main screen, which has five tabs: checking a RadioGroup button sets flag to a
 * number from 1 to 5, and initFragment then shows that tab's fragment and hides the others in one
 * transaction. The classify, brand and mine tabs are built lazily, as a WebFragment when the
 * global config gives them an H5 address and as a native fragment otherwise. onCreate registers
 * two broadcast receivers, logs in in the background with stored credentials, asks for update and
 * tip data, and passes any "url" extra on to WebViewActivity. initInfo requests runtime
 * permissions and handles push intents, and onNewIntent switches tabs from "flag" or "where"
 * extras. The receivers are released in onDestroy.
 */
package com.selririo.meimei.lichengkongjian;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.magicwindow.MLink;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.GlobalRequestBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.brand.BrandFragment;
import com.selririo.meimei.lichengkongjian.classify.ClassifyFragment;
import com.selririo.meimei.lichengkongjian.classify.WebFragment;
import com.selririo.meimei.lichengkongjian.home.HomeFragment;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.PersonCenterFragment;
import com.selririo.network.filter.BaseTipsRequestFilter;
import com.selririo.network.filter.LoginRequestFilter;
import com.selririo.network.responsebean.BaseTipsResponseBean;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.utils.ACache;
import com.selririo.utils.ActivityManager;
import com.selririo.utils.AppUtils;
import com.selririo.utils.DataUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.WebUtils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * <p>
 * 主界面
 */
public class MainActivity extends InterActivity implements ActivityCompat.OnRequestPermissionsResultCallback, RadioGroup.OnCheckedChangeListener {
    public String tag = "mine";
    /**
     * 首页界面
     */
    public Fragment homeFragment;
    /**
     * 分类界面
     */
    public Fragment classifyFragment;
    /**
     * 我够界面
     */
    public Fragment wogouFragment;
    /**
     * 购物袋界面
     */
    public Fragment shoppingbagFragment;
    /**
     * 我的界面
     */
    public Fragment mineFragment;
    private FragmentManager fm;
    /**
     * Holds the transaction that initFragment opens, so that hideFragment can add its hide
     * operations to it; it is only valid between beginTransaction and commit.
     */
    FragmentTransaction transaction;
    RadioGroup rg_check;
    MmlcNotify mmlcNotify;
    /**
     * Number of the current tab, using the same 1 to 5 numbering as initFragment; it starts at 1
     * (home), and onResume reads it.
     */
    int flag = 1;
    /**
     * 第一次点击返回按钮的时间
     */
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播
        notifyReceiver = new NotifyReceiver();
        // Broadcasts with this action reach NotifyReceiver, which opens ShiyiActivity with the
        // message; this receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.shiyijian.notify");
        registerReceiver(notifyReceiver, filter);
        // 注册广播
        mmlcNotify = new MmlcNotify();
        // Broadcasts with this action reach MmlcNotify, which asks the home fragment to reload its
        // notification count, if the home fragment exists.
        IntentFilter mmlcfilter = new IntentFilter();
        mmlcfilter.addAction("com.selririo.notify");
        registerReceiver(mmlcNotify, mmlcfilter);
        // 默认进程登录
        defaultLogin();
        // 获取更新
        checkUpdate();
        // 获取基础提示数据
        getBaseTips();
        //魔窗
        MLink.getInstance(this).deferredRouter();
        // TextUtils.isEmpty treats a missing extra (null) and an empty one the same way, so
        // WebViewActivity opens only when an actual address was passed.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", getIntent().getStringExtra("url"));
            startActivity(intent);
        }
    }

    private void getBaseTips() {
        BaseTipsRequestFilter baseTipsRequestFilter = new BaseTipsRequestFilter(MainActivity.this);
        // On success the tips are cached in ACache under BaseTipsResponseBean.KEY for other
        // screens to read; a failure is ignored, so the cache keeps whatever it held before.
        baseTipsRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseTipsResponseBean>() {

            @Override
            public void onSuccess(BaseTipsResponseBean result) {
                ACache.get(getApplicationContext()).put(BaseTipsResponseBean.KEY, result);
            }

            @Override
            public void onFailed(View sender, RequestError e, int errorCode) {

            }
        });

    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        LoginRequestFilter loginRequestFilter = new LoginRequestFilter(this);
        // A successful response only shows the returned string as a toast; the failure callback is
        // the path that goes on to showUpdate, which reads the global config rather than this
        // response.
        loginRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(result);
            }

            @Override
            public void onFailed(View sender, RequestError e, int errorCode) {
                showUpdate();
            }
        });
    }

    @Override
    protected void initView() {
        // initInfo attaches its listener to this view, so the lookup has to happen before initInfo
        // uses rg_check.
        rg_check = (RadioGroup) ViewUtils.getView(activity, (R.id.rg_check));
    }

    /**
     * 默认登陆
     */
    private void defaultLogin() {
        String mobile = App.user.getPhone();
        App.user.setPhone(mobile);
        String pass = App.user.getPassword();
        // Login is tried only when both the phone and the password are stored; otherwise the login
        // state is left as it was.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pass)) {
            App.user.requestLogin(mobile, pass, this, new BaseRequestFilterLayer.AccessResultFromFilter<LoginResponseBean>() {

                @Override
                public void onSuccess(LoginResponseBean result) {
                    App.user.setLoginState(true);
                }

                @Override
                public void onFailed(View sender, RequestError e, int errorCode) {
                    App.user.setLoginState(false);
                }
            });
        }
    }

    /**
     * 版本更新提醒
     */
    private void showUpdate() {
        if (EntryPageName.globalRequestBean == null)
            return;
        if (EntryPageName.globalRequestBean == null || EntryPageName.globalRequestBean.getData() == null)
            return;
        // Example with the installed version code 5, ver_innor 7 and ver_low 6: 5 < 7, so a dialog
        // appears, and 5 < 6 makes it the forced one. Version 6 gets the optional dialog, and
        // version 7 or higher gets none.
        final GlobalRequestBean.DataBean.InitDataBean.ClientVersionBean.AndroidBean androidDataBean = EntryPageName.globalRequestBean.getData().getInit_data().getClient_version().getAndroid();

        int versionCode = AppUtils.getVersionCode(MainActivity.this);
        // No dialog when there is no download address or the installed version is already at or
        // above ver_innor.
        if (TextUtils.isEmpty(androidDataBean.getData().getUrl()) || versionCode >= androidDataBean.getVer_innor())
            return;
//           判断是否不能点击取消
        if (AppUtils.getVersionCode(MainActivity.this) < androidDataBean.getVer_low()) {
            new AlertDialog.Builder(this)
                    .setTitle(androidDataBean.getData().getTitle())
                    .setMessage(androidDataBean.getData().getDesc())
                    .setNegativeButton(androidDataBean.getData().getBtn_yes(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadAPK(androidDataBean.getData().getUrl());
                            ActivityManager.exit();
                        }
                    })
                    .show()
                    .setCancelable(false);
        } else {
            // 可以取消
            new AlertDialog.Builder(this)
                    .setTitle(androidDataBean.getData().getTitle())
                    .setMessage(androidDataBean.getData().getDesc())
                    .setPositiveButton(androidDataBean.getData().getBtn_no(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtils.getVersionCode(MainActivity.this) < androidDataBean.getVer_low())
                                ActivityManager.exit();
                        }
                    })
                    .setNegativeButton(androidDataBean.getData().getBtn_yes(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadAPK(androidDataBean.getData().getUrl());
                            ActivityManager.exit();
                        }
                    })
                    .show();
        }
    }

    private void DownloadAPK(String s) {
        // The address goes to an ACTION_VIEW intent, so any app that handles the URI, usually a
        // browser, does the download.
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // Request code 101 links this request to requestPhotoSuccess and requestPhotoFail, which
        // PermissionGen calls from onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.CALL_PHONE,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE)
                .request();


        // The listener is set before check, so check(R.id.rb_home) fires onCheckedChanged, which
        // calls initFragment(1) and shows home right away.
        rg_check.setOnCheckedChangeListener(this);
        rg_check.check(R.id.rb_home);
        /*推送消息处理逻辑*/
        Intent intent = getIntent();
        if (intent != null) {
            // A push intent with flag 4 opens the shopping-bag tab. When isNotify is true and msg
            // is not null, ShiyiActivity is also opened with the message and title.
            int flagi = intent.getIntExtra("flag", -1);
            if (flagi == 4) {
                initFragment(4);
                boolean isnotify = intent.getBooleanExtra("isNotify", false);
                // initFragment(4) always assigns shoppingbagFragment, so in practice only isNotify
                // decides this condition.
                if (isnotify && shoppingbagFragment != null) {
                    String msg = intent.getStringExtra("msg");
                    String title = intent.getStringExtra("title");
                    Intent i = null;
                    if (msg != null) {
                        i = new Intent(context, ShiyiActivity.class);
                        i.putExtra("msg", msg);
                        i.putExtra("title", title);
                        startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * 显示Fragment,并隐藏那些不需要显示的
     */
    public void initFragment(int flag) {
        // Each call opens a fresh transaction. hideFragment has to run after beginTransaction
        // because it writes into the transaction field.
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        hideFragment(flag);
        switch (flag) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frame, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 2:
                if (classifyFragment == null) {
                    // The H5 address is passed as the fragment's tag. This case and cases 3 and 5
                    // read EntryPageName.globalRequestBean.getData() with no null check, so the
                    // config must already be loaded.
                    if (!TextUtils.isEmpty(EntryPageName.globalRequestBean.getData().getTb_cate_h5()))
                        classifyFragment = new WebFragment();
                    else
                        classifyFragment = new ClassifyFragment();


                    transaction.add(R.id.frame, classifyFragment, EntryPageName.globalRequestBean.getData().getTb_cate_h5());
                } else {
                    transaction.show(classifyFragment);
                }
                break;
            case 3:
                if (wogouFragment == null) {
                    if (!TextUtils.isEmpty(EntryPageName.globalRequestBean.getData().getBrand_h5()))
                        wogouFragment = new WebFragment();
                    else
                        wogouFragment = new BrandFragment();
                    transaction.add(R.id.frame, wogouFragment, EntryPageName.globalRequestBean.getData().getBrand_h5());
                } else {
                    transaction.show(wogouFragment);
                }
                break;
            case 4:
                if (shoppingbagFragment == null) {
                    // The shopping-bag tab is always a WebFragment, with a fixed address as its
                    // tag.
                    shoppingbagFragment = new WebFragment();
                    transaction.add(R.id.frame, shoppingbagFragment, "http://act.shop.example/20180416/adclass.html?pos_id=app_goods_price&nns_tag=android_phone");
                } else {
                    transaction.show(shoppingbagFragment);
                }
                break;
            case 5:
                if (mineFragment == null) {
                    if (!TextUtils.isEmpty(EntryPageName.globalRequestBean.getData().getPersonal_h5()))
                        mineFragment = new WebFragment();
                    else
                        mineFragment = new PersonCenterFragment();
                    transaction.add(R.id.frame, mineFragment, EntryPageName.globalRequestBean.getData().getPersonal_h5());
                } else {
                    transaction.show(mineFragment);
                    // show() does not take a hidden fragment through the lifecycle again, so
                    // onResume is called here by hand when the native personal center is shown
                    // again.
                    if (mineFragment instanceof PersonCenterFragment) {
                        mineFragment.onResume();
                    }
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets this run after the activity state has been saved, for
        // example from onNewIntent or callbacks, without throwing; the change is then lost if that
        // state is restored.
        transaction.commitAllowingStateLoss();

    }


    /**
     * 隐藏Fragment
     */
    private void hideFragment(int id1) {
        // Hides every fragment that has been created except the one for id1, using the same 1 to 5
        // numbering; fragments not yet created are skipped.
        if (homeFragment != null) {
            if (id1 != 1)
                transaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            if (id1 != 2)
                transaction.hide(classifyFragment);
        }
        if (wogouFragment != null) {
            if (id1 != 3)
                transaction.hide(wogouFragment);
        }
        if (shoppingbagFragment != null) {
            if (id1 != 4)
                transaction.hide(shoppingbagFragment);
        }
        if (mineFragment != null) {
            if (id1 != 5)
                transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 页面消息(WebUtils)以 where 指定标签(0 首页, 1 分类, 2 品牌), 比 flag 小 1
        int flagi = intent.getIntExtra("flag", intent.getIntExtra("where", -2) + 1);
        // RadioGroup.check does nothing when the button is already checked, so an intent for the
        // current tab does not rebuild it.
        if (flagi == 1) {
            rg_check.check(R.id.rb_home);
        } else if (flagi == 2) {
            rg_check.check(R.id.rb_classify);
        } else if (flagi == 5) {
            rg_check.check(R.id.rb_mine);
        } else if (flagi == 3) {
            rg_check.check(R.id.wogou);
        } else if (flagi == 4) {
            rg_check.check(R.id.xin);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // An unknown id leaves flag unchanged, so initFragment only shows the current tab again.
        switch (checkedId) {
            case R.id.rb_home:
                flag = 1;
                break;
            case R.id.rb_classify:
                flag = 2;//rb_classify 分类
                break;
            case R.id.wogou:
                flag = 3;
                break;
            case R.id.xin:
                flag = 4;
                break;
            case R.id.rb_mine:
                flag = 5;
                break;
            default:
                break;
        }
        initFragment(flag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen calls the method annotated for this requestCode, here 101.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 101)
    public void requestPhotoSuccess() {
        // The device data is posted only once the permissions are granted. The home tab is then
        // shown again, which for an existing fragment is just show().
        DataUtils.postDevice(this);
        initFragment(1);
    }

    @PermissionFail(requestCode = 101)
    public void requestPhotoFail() {
        // When permission is refused the user only sees a toast, and the home tab chosen in
        // initInfo stays.
        ToastUtils.showToast("请允许相应权限");
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        long lastTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, presses at 10000 and 11500 differ by
        // 1500, so the app exits; presses at 10000 and 12500 differ by 2500, so the timer
        // restarts.
        if (lastTime - lastBackTime <= 2000) {
            // Removes the "contactslist" entry from the "share_data" preferences, if present,
            // before the app exits.
            if (context.getSharedPreferences("share_data", Context.MODE_PRIVATE).contains("contactslist")) {
                SPUtils.remove(MainActivity.this, "contactslist");
            }
            finish();
            ActivityManager.exit();
        } else {
            lastBackTime = lastTime;
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }

    }

    NotifyReceiver notifyReceiver;

    /**
     * Extras that are missing arrive as null and are passed on to ShiyiActivity unchanged; the
     * activity is started from the enclosing activity's startActivity.
     */
    public class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            String title = intent.getStringExtra("title");
            Intent i = new Intent(context, ShiyiActivity.class);
            i.putExtra("msg", msg);
            i.putExtra("title", title);
            startActivity(i);
        }
    }

    /**
     * Reacts only while the home fragment exists; the cast assumes homeFragment is always a
     * HomeFragment, which initFragment ensures.
     */
    public class MmlcNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeFragment != null)
                ((HomeFragment) homeFragment).getNotifyNum();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both receivers registered in onCreate.
        unregisterReceiver(notifyReceiver);
        unregisterReceiver(mmlcNotify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notification count is refreshed only when the home tab is the current one.
        if (flag == 1) {
            if (homeFragment != null)
                ((HomeFragment) homeFragment).getNotifyNum();
        }

        WebUtils.PayResume();

    }
}
