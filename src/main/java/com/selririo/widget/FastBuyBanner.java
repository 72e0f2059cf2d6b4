/*
 * Builds a ViewPager and a dot row inside a FrameLayout. setDatas turns image urls into ImageView
 * pages, rebuilds the dots and starts auto scroll, and page changes recolour the dots through
 * showDot. mAutoScroll runs on a main-looper Handler and re-posts itself through
 * scheduleAutoScroll. That method posts only while the banner is attached and has two or more
 * pages. Touches, attach and detach cancel or restart the cycle.
 */
package com.selririo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selririo.inter.ViewPagerAdapter;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner of a fast-buy goods page: one page per image url, a row of dots at the bottom
 * marking the page shown, and a step to the next page every 3 seconds (back to the first after
 * the last) while it is on screen and not touched. Tapping an image opens the photo viewer on the
 * whole list at that image.
 */
public class FastBuyBanner extends FrameLayout {

    private static final long AUTO_SCROLL_MS = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * The click listeners read this list. Each click hands the photo viewer a copy, so a later
     * setDatas cannot change a list already passed on.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between attach and detach. scheduleAutoScroll posts nothing while it is false, so a
     * detached banner leaves no step queued.
     */
    private boolean mAttached;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // Wraps to the first page: with 3 pages, current 2 gives (2 + 1) % 3 = 0. That
                // jump back is made without animation, so it does not slide across every page.
                int next = (mPager.getCurrentItem() + 1) % mPages.size();
                mPager.setCurrentItem(next, next != 0);
            }
            // Re-posts for the next step. scheduleAutoScroll removes any pending copy first, so at
            // most one is queued.
            scheduleAutoScroll();
        }
    };

    public FastBuyBanner(Context context) {
        this(context, null);
    }

    public FastBuyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastBuyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(10);
        addView(mDots, dotsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Shows the given pictures, replacing any shown before, starting at the first.
     */
    public void setDatas(List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> album) {
        mUrls.clear();
        if (album != null) {
            for (GoodsDetailResponseBean.DataBean.GoodsAlbumBean picture : album) mUrls.add(picture.getImg());
        }
        mPages.clear();
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            XUtils.image(page, mUrls.get(i), ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataUtils.toJump(getContext(), position, new ArrayList<>(mUrls));
                }
            });
            mPages.add(page);
        }
        // The adapter gets its own copy of the pages, so clearing mPages on the next call does not
        // empty the list the current adapter holds.
        mPager.setAdapter(new ViewPagerAdapter<>(new ArrayList<>(mPages)));
        mPager.setCurrentItem(0, false);

        mDots.removeAllViews();
        // A single image gets no dots, and auto scroll also stays off for it.
        if (mPages.size() > 1) {
            for (int i = 0; i < mPages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mDots.addView(dot, params);
            }
        }
        // The dots were just rebuilt without a background, so they are coloured here rather than
        // on the next page change.
        showDot(0);
        scheduleAutoScroll();
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.parseColor("#FC4E4E") : Color.parseColor("#CCCCCC"));
            mDots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    private void scheduleAutoScroll() {
        // Removing first means a call from a touch, attach or setDatas restarts the full 3 s wait
        // instead of queuing a second step.
        mHandler.removeCallbacks(mAutoScroll);
        if (mAttached && mPages.size() > 1) {
            mHandler.postDelayed(mAutoScroll, AUTO_SCROLL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Hold still while the finger is down.
            mHandler.removeCallbacks(mAutoScroll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling the finger starts a fresh 3 s wait.
            scheduleAutoScroll();
        }
        // Events are still passed on, so the pager gets its swipes and the pages their clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Drops the pending step so the Handler does not run mAutoScroll for a banner that is off
        // screen.
        mHandler.removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px, not a truncated 4.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
