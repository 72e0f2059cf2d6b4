/*
 * Entry screen that, after a 2000 ms pause, opens either the guide or `MainActivity` and then
 * closes. It chooses between them from the stored `isFirst` flag, which defaults to true. On a
 * first run it hides the welcome image and fills the pager with one page per guide drawable before
 * opening `GuideActivity`. Any message the handler receives clears `isFirst` and finishes the
 * activity, so the guide branch is taken only once.
 */
package com.selririo.meimei.lichengkongjian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerAdapter;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAndGuide extends InterActivity {

    ViewPager vp_guide;
    DisplayMetrics metrics;
    List<View> views = new ArrayList<>();
    ImageView iv_welcome;

    /**
     * Five guide images; the pager gets one page for each, in this order.
     */
    int drawables[] = new int[]{
            R.drawable.guide0,
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4
    };

    boolean isFirst = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_welcome_and_guide;
    }

    @Override
    protected void initView() {
        vp_guide = ViewUtils.getView(activity, R.id.vp_guide);
        iv_welcome = ViewUtils.getView(activity, R.id.iv_welcome);
        metrics = this.getResources().getDisplayMetrics();
        isFirst = (Boolean) SPUtils.get(context, "isFirst", true);

        if (isFirst) {
            iv_welcome.setVisibility(View.GONE);

            for (int i = 0; i < drawables.length; i++) {
                // Each guide page inflates its own copy of the layout, because a view cannot
                // belong to two pager pages.
                View view1 = this.getLayoutInflater().inflate(R.layout.activity_welcome, null);
                ImageView iv_content = ViewUtils.getView(view1, R.id.iv_content);
                iv_content.setImageResource(drawables[i]);

                views.add(view1);
            }

            vp_guide.setAdapter(new ViewPagerAdapter<>(views));
            // Message 0 leads to `GuideActivity` after 2000 ms, and message 1 below leads to
            // `MainActivity`.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            //引导页
            SPUtils.put(context, "isFirst", false);
            switch (msg.what) {
                case 0:
                    startActivity(new Intent(activity, GuideActivity.class));
                    break;
                case 1:
                    //直接过渡
                    startActivity(new Intent(activity, MainActivity.class));
                    break;
                default:
                    break;
            }
            // Finishes for every `what` value, including unknown ones, which start nothing.
            finish();
        }
    };
}
