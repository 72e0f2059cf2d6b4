/*
 * A RelativeLayout that shows a list of banner entries as pages in a ViewPager, with a row of dots
 * below them, and can advance the pages by itself on a timer. setDatas copies the entries and
 * calls displayBanner, which rebuilds the pages and dots, adds a copy page at each end when
 * cycling, installs the adapter and page listener, and schedules bannerRunnable on bannerHandler.
 * The runnable and the page listener share currentNum: the listener records each selected page,
 * restarts the delay and recolours the dots, and the runnable steps on from that page. Attaching
 * to a window restarts the timer and detaching cancels it.
 */
package com.selririo.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selririo.inter.ViewPagerAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.BannerResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：应用轮询图 ViewBannerPager
 */
public class ViewBannerPager extends RelativeLayout {
    /**
     * The widget's own copy of the entries, which setPagerParams and the click handlers index
     * into.
     */
    List<BannerResponseBean.AdListBean> datas = new ArrayList<>();
    ViewPager vp_banner;
    LinearLayout ll_guide_point;
    /**
     * Pages given to the adapter: one per entry, plus a copy at each end when cycling.
     */
    ArrayList<ImageView> views = new ArrayList<>();
    ViewPagerAdapter adapter;
    Handler bannerHandler = new Handler();
    /**
     * Number of real entries; it is also the number of dots when above one.
     */
    int bannerNum;
    int viewNum;
    /**
     * Pager index last selected or stepped to, shared by the runnable and the page listener.
     */
    int currentNum;
    /**
     * Each run posts itself again, so one post keeps the loop going until removeCallbacks cancels
     * it.
     */
    final Runnable bannerRunnable = new Runnable() {
        public void run() {
            currentNum++;
            // With cycling, index viewNum - 1 is the copy of the first banner. Example: 3 banners
            // give 5 pages; step 4 slides to the copy, and any step past it is replaced by a jump
            // to page 1, the real first banner.
            if (isCycle && currentNum > viewNum - 1) {
                currentNum = 1;
                vp_banner.setCurrentItem(currentNum, false);
            } else if (isCycle && currentNum <= 0) {
                currentNum = bannerNum;
                vp_banner.setCurrentItem(currentNum, false);
            } else {
                vp_banner.setCurrentItem(currentNum, true);
            }
            // Reads the duration field, so a value from setDuration applies from the next step on.
            bannerHandler.postDelayed(bannerRunnable, duration);
        }
    };
    /**
     * isCycle adds the wrap copies and isWheel turns on auto-advance; displayBanner clears both
     * for fewer than two entries.
     */
    boolean isCycle = true;
    boolean isWheel = true;
    DisplayMetrics metrics;
    /**
     * Delay between steps in milliseconds.
     */
    int duration = 3000;

    public ViewBannerPager(Context context) {
        this(context, null);
    }

    public ViewBannerPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated first, because initView looks up vp_banner and
        // ll_guide_point among its children.
        inflate(getContext(), R.layout.widget_banner_view, this);
        metrics = getResources().getDisplayMetrics();
        initView();
    }

    private void initView() {
        vp_banner = ViewUtils.getView(this, R.id.vp_banner);
        ll_guide_point = ViewUtils.getView(this, R.id.ll_guide_point);
        datas = new ArrayList<>();
        views = new ArrayList<>();
    }

    public void setDatas(List<BannerResponseBean.AdListBean> datas) {
        setDatas(datas, true, true);
    }

    public void setDatas(List<BannerResponseBean.AdListBean> datas, boolean isCycle, boolean isWheel) {
        // The caller's flags are stored before displayBanner, which can still turn them off.
        this.isCycle = isCycle;
        this.isWheel = isWheel;
        this.datas.clear();
        this.datas.addAll(datas);
        displayBanner();
    }

    /**
     * Cancels any pending step and posts a new one delayed by the new value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(bannerRunnable);
        }
        bannerHandler.postDelayed(bannerRunnable, duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending step, so the loop is started again here.
        if (isWheel && bannerNum > 1) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler.postDelayed(bannerRunnable, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-posting runnable would keep scheduling steps after the view is
        // gone.
        bannerHandler.removeCallbacks(bannerRunnable);
        super.onDetachedFromWindow();
    }

    private void displayBanner() {
        views.clear();
        // Zero or one entry leaves nothing to wrap or rotate, so both flags are cleared whatever
        // the caller passed.
        if (datas.size() < 2) {
            isCycle = false;
            isWheel = false;
        }
        bannerNum = datas.size();
        // Page 0 is the first entry without cycling; it becomes 1 below when the copies are added.
        currentNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            ImageView pagerView = new ImageView(getContext());
            setPagerParams(i, pagerView);
            views.add(pagerView);
        }
        ll_guide_point.removeAllViews();
        if (bannerNum > 1) {
            // Dots are sized from screen width: 1080 px wide gives 18 px dots, 720 px gives 12 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels * 18 / 1080,
                    metrics.widthPixels * 18 / 1080);
            for (int i = 0; i < bannerNum; i++) {
                ImageView guidePoint = new ImageView(getContext());
                guidePoint.setLayoutParams(params);
                // The first dot starts black to match the start page.
                if (i == 0) {
                    guidePoint.setImageResource(R.drawable.shape_circle_black);
                    params.setMargins(metrics.widthPixels * 18 / 1080, 0, 0, 0);
                } else {
                    guidePoint.setImageResource(R.drawable.shape_circle_grey);
                }
                ll_guide_point.addView(guidePoint);
            }
        }
        // Example with entries A, B, C: views becomes [C copy, A, B, C, A copy] and the pager
        // starts on A at index 1.
        if (isCycle) {
            ImageView pagerViewLast = new ImageView(getContext());
            setPagerParams(datas.size() - 1, pagerViewLast);
            views.add(0, pagerViewLast);
            ImageView pagerViewFirst = new ImageView(getContext());
            setPagerParams(0, pagerViewFirst);
            views.add(pagerViewFirst);
            currentNum = 1;
        }
        viewNum = views.size();
        adapter = new ViewPagerAdapter(views);
        vp_banner.setAdapter(adapter);
        vp_banner.setOffscreenPageLimit(3);
        vp_banner.setOnPageChangeListener(bannerPageChangeListener);
        // Jumps to the start page without animation.
        vp_banner.setCurrentItem(currentNum, false);
        if (isWheel) {
            if (bannerHandler != null) {
                // Clears every pending post on this handler, so repeated setDatas calls do not run
                // several loops at once.
                bannerHandler.removeCallbacksAndMessages(null);
            }
            bannerHandler.postDelayed(bannerRunnable, duration);
        }
    }

    ViewPager.OnPageChangeListener bannerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // With one entry or none there are no dots and no loop to restart.
            if (bannerNum > 1) {
                // Storing the page lets the runnable continue from where a swipe left off, and
                // reposting gives a full duration after each change.
                currentNum = i;
                if (isWheel) {
                    if (bannerHandler != null) {
                        bannerHandler.removeCallbacks(bannerRunnable);
                    }
                    bannerHandler.postDelayed(bannerRunnable, duration);
                }
                setGuidePoint();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // A wrap copy is swapped for its real page only once the slide to it has settled.
            if (i == ViewPager.SCROLL_STATE_IDLE && isCycle && bannerNum > 1
                    && (currentNum == 0 || currentNum == viewNum - 1)) {
                vp_banner.setCurrentItem(currentNum == 0 ? bannerNum : 1, false);
            }
        }
    };

    /**
     * With cycling, page n shows banner n - 1 (the copies at both ends show the last and the
     * first banner), so that banner's dot is highlighted. Without cycling,
     * page n shows banner n, so dot n is highlighted.
     */
    private void setGuidePoint() {
        for (int i = 0; i < ll_guide_point.getChildCount(); i++) {
            ImageView childAt = (ImageView) ll_guide_point.getChildAt(i);
            if (i == (isCycle ? (currentNum - 1 + bannerNum) % bannerNum : currentNum)) {
                childAt.setImageResource(R.drawable.shape_circle_black);
            } else {
                childAt.setImageResource(R.drawable.shape_circle_grey);
            }
        }
    }

    private void setPagerParams(int i, ImageView imageView) {
        // The tag holds the entry index, and each copy gets the same index as its real page, so
        // tapping either opens the same entry.
        imageView.setTag(R.id.tag_one, i);
        XUtils.image(imageView, datas.get(i).getImg(), ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(R.id.tag_one);
                // Passes the tapped entry itself to DataUtils.toJump.
                DataUtils.toJump(getContext(), datas.get(position));
            }
        });
    }
}
