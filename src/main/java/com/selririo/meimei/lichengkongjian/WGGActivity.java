/*
 * Shows a splash image and then opens `MainActivity`, either after a timer or when the user taps.
 * When the stored flag `w_boolean` is false, it goes straight to `MainActivity` without showing
 * anything. Otherwise it loads the image stored under `w_img` and schedules a close about five
 * seconds later. A tap on the image opens `MainActivity` with the stored `w_url`, and a tap on the
 * skip view closes at once. Both taps cancel the pending timer first.
 */
package com.selririo.meimei.lichengkongjian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.selririo.inter.InterActivity;
import com.selririo.utils.SPUtils;
import com.selririo.utils.XUtils;

import org.xutils.x;

public class WGGActivity extends InterActivity {

    /**
     * Every message, whatever its `what`, leads to `goWelcome`, so one delivered message is enough
     * to leave this screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            goWelcome();
        }
    };


    boolean wBoolean;
    Runnable runnable;

    @Override
    protected int initContentView() {
        return R.layout.activity_wgg;
    }

    @Override
    protected void initView() {
        wBoolean = (Boolean) SPUtils.get(context, "w_boolean", false);

        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (wBoolean) {
                    // Both the 4500 ms runnable and the 500 ms message it may already have posted
                    // are cancelled, so `goWelcome` cannot fire after this screen has started
                    // `MainActivity` itself.
                    x.task().removeCallbacks(runnable);
                    mHandler.removeMessages(0);
                    String link = (String) SPUtils.get(context, "w_url", "");
                    // The stored link is passed to `MainActivity` as the "url" extra and may be
                    // the empty string when nothing is stored.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("url", link);
                    startActivity(intent);
                    finish();
                }
            }
        });
        findViewById(R.id.tg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x.task().removeCallbacks(runnable);
                mHandler.removeMessages(0);
                goWelcome();
            }
        });

        // Without the flag there is nothing to show, so the early return also skips scheduling the
        // timer.
        if (wBoolean) {
            XUtils.image(imageView, (String) SPUtils.get(context, "w_img", ""));
        } else {
            goWelcome();
            return;
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        };
        // 4500 ms here plus the 500 ms message delay gives about 5000 ms before `goWelcome` runs.
        x.task().postDelayed(runnable, 4500);
    }

    void goWelcome() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
