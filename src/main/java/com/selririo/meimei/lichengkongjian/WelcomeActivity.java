/*
 * Launch screen that requests runtime permissions, registers the deep-link routes and plays a
 * timed intro before handing off. A link in the starting intent is passed to the router and the
 * screen closes at once. Otherwise a chain of delayed messages shows the layout (message 0),
 * starts the slide-up animation (message 1) and, once that ends, opens `WGGActivity` or
 * `MainActivity` (message 2). The stored `w_boolean` flag shortens every delay. With the flag
 * false, message 2 arrives about 5010 ms after start; with it true, about 1510 ms.
 */
package com.selririo.meimei.lichengkongjian;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;
import cn.magicwindow.mlink.YYBCallback;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.utils.AppUtils;
import com.selririo.utils.DataUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.x;

public class WelcomeActivity extends InterActivity {

    /**
     * Drives the intro steps; each message also stores the current app version code under "appNo".
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            SPUtils.put(context, "appNo", AppUtils.getVersionCode(WelcomeActivity.this));
            switch (msg.what) {
                case 0:
                    layout.setVisibility(View.VISIBLE);

                    // With the flag false, message 1 arrives 500 + 500 = 1000 ms after message 0;
                    // with it true, it arrives with no delay.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessageDelayed(1, wBoolean ? 0 : 500);
                        }
                    }, wBoolean ? 0 : 500);
                    break;
                case 1:
                    animator.start();
                    break;
                case 2:
                    // The flag is read once in `initView`; when it is true the splash-image screen
                    // comes next, and when it is false the main screen opens directly.
                    if (wBoolean) {
                        startActivity(new Intent(activity, WGGActivity.class));
                    } else {
                        startActivity(new Intent(activity, MainActivity.class));
                    }

                    finish();
                    break;
            }
        }
    };

    ImageView imageView;
    ObjectAnimator animator;
    ImageView bottom_image;
    View layout;
    boolean wBoolean;

    @Override
    protected int initContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // Read before anything is scheduled, because every delay in the chain depends on it.
        wBoolean = (Boolean) SPUtils.get(context, "w_boolean", false);
        imageView = findViewById(R.id.imageView);
        //权限设置
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .request();

        layout = findViewById(R.id.layout);
        bottom_image = findViewById(R.id.bottom_image);
        // Stays hidden until `onAnimationStart` makes it visible, so it appears already moving up
        // from 360 px below its place.
        bottom_image.setVisibility(View.GONE);
        //初始化动画
        animator = ObjectAnimator.ofFloat(bottom_image,
                "translationY",
                360,
                0)
                .setDuration(1000);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottom_image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Waits 2000 ms with the flag false (0 ms with it true) after the 1000 ms
                        // slide, then sends message 2 after a further 10 ms.
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessageDelayed(2, 10);
                            }
                        }, wBoolean ? 0 : 2000);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The welcome frame animation plays on `imageView` independently of the message chain.
        final AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.welcome_a);
        //初始化首页动画
        imageView.setBackgroundDrawable(anim);
        anim.start();

        // The routes must be registered before `router` is called below, otherwise an incoming
        // link has no handler.
        initMW();

        // A link in the starting intent is routed and the activity closes, so the intro chain
        // never starts.
        if (getIntent().getData() != null) {
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
            finish();
        } else {
            goMe();
        }
    }

    void goMe() {

        gotoHomeActivity();
        // If this check succeeds the activity is closed at once; if it fails, the timed chain
        // still closes it after message 2.
        MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed(Context context) {
            }
        });
    }


    /**
     * 跳转至homeActivity
     */
    void gotoHomeActivity() {
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Total wait before message 0 is 500 ms plus 0 or 500 ms, depending on the flag.
                mHandler.sendEmptyMessageDelayed(0, wBoolean ? 0 : 500);
            }
        }, 500L);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later `getIntent` calls return the newest one.
        setIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initMW() {
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(true).setSharePlatform(0);
        MagicWindowSDK.initSDK(config);
        register(this);
    }

    private static void register(Context context) {
        // The default route builds an intent aimed at `MainActivity`.
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(context, MainActivity.class);
            }
        });

        // Opens the product screen with the link's `goods_id` as "long_id" and type "replace";
        // NEW_TASK is needed because the callback's context may not be an activity.
        MLinkAPIFactory.createAPI(context).register("U2FsdGVkX18JfW3xrxjOBmfKXCnp0QG", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Intent intent = new Intent(context, ProductInfoActivity.class);
                intent.putExtra("long_id", paramMap.get("goods_id"));
                intent.putExtra("type", "replace");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        MLinkAPIFactory.createAPI(context).register("H5FsdGVkX18JfW3xrxjOBmfKXCnp0QG", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                try {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The "url" parameter arrives URL-encoded and is decoded as UTF-8 before the
                    // web view opens it; UTF-8 is always supported, so the catch is there only to
                    // satisfy the checked exception.
                    intent.putExtra("url", URLDecoder.decode(paramMap.get("url").toString(), "utf-8"));
                    context.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call the method annotated for request code 101.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 101)
    public void requestPhotoSuccess() {
        // Runs only when all permissions in request 101 are granted.
        DataUtils.postDevice(this);
    }

    @PermissionFail(requestCode = 101)
    public void requestPhotoFail() {
        ToastUtils.showToast("请允许相应权限");
    }

    @Override
    protected void initEvent() {
    }
}
