/*
 * A RelativeLayout that shows product album images as ViewPager pages, with a row of dots below
 * them, and advances through them by itself when there are two or more. setDatas copies the list
 * and calls displayBanner, which turns wrapping and auto-advance on or off from the list size,
 * rebuilds the pages and dots, and schedules bannerRunnable. currentNum is shared: the page
 * listener sets it on each selection, reposts the step and recolours the dots, and the runnable
 * advances from it. The first step after display, selection or attach waits 2500 ms, and the
 * runnable then reposts itself every 3000 ms. Tapping a page passes its index and the full list of
 * image URLs to DataUtils.toJump.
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
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.utils.DataUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：应用轮询图 ViewInfoBannerPager
 */
public class ViewInfoBannerPager extends RelativeLayout {
    /**
     * The widget's own copy of the album entries, which setPagerParams reads.
     */
    List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> datas = new ArrayList<>();
    ViewPager vp_banner;
    LinearLayout ll_guide_point;
    /**
     * Pages given to the adapter: one per image, plus a copy at each end when cycling.
     */
    ArrayList<ImageView> views = new ArrayList<>();
    ViewPagerAdapter adapter;
    Handler bannerHandler = new Handler();
    /**
     * Number of real images; also the number of dots when above one.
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
            // Example: 3 images give 5 pages. Step 4 slides to the copy of the first image, and
            // any step past it is replaced by a jump to page 1 without animation.
            if (isCycle && currentNum > viewNum - 1) {
                currentNum = 1;
                vp_banner.setCurrentItem(currentNum, false);
            } else if (isCycle && currentNum <= 0) {
                currentNum = bannerNum;
                vp_banner.setCurrentItem(currentNum, false);
            } else {
                vp_banner.setCurrentItem(currentNum, true);
            }
            // Later steps use 3000 ms, while the first delay after display, selection or attach is
            // 2500 ms.
            bannerHandler.postDelayed(bannerRunnable, 3000);
        }
    };
    boolean isCycle = true;
    boolean isWheel = true;
    DisplayMetrics metrics;

    public ViewInfoBannerPager(Context context) {
        this(context, null);
    }

    public ViewInfoBannerPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewInfoBannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated first, because initView looks up the pager and dot row among
        // its children.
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

    /**
     * Wrapping and auto-scroll stay on unless there are fewer than two images. Each call sets
     * them again from the new list.
     */
    public void setDatas(List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        displayBanner();
    }

    private void displayBanner() {
        views.clear();
        // Example: one image gives no copies, no dots and no timer; two or more turn both on.
        isCycle = datas.size() >= 2;
        isWheel = datas.size() >= 2;
        bannerNum = datas.size();
        // Page 0 is the only image when not cycling; it becomes 1 below when the copies are added.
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
                if (i == 0) {
                    guidePoint.setImageResource(R.drawable.shape_circle_black);
                    params.setMargins(metrics.widthPixels * 18 / 1080, 0, 0, 0);
                } else {
                    guidePoint.setImageResource(R.drawable.shape_circle_grey);
                }
                ll_guide_point.addView(guidePoint);
            }
        }
        // Example with images A, B, C: views becomes [C copy, A, B, C, A copy] and the pager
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
            bannerHandler.postDelayed(bannerRunnable, 2500);
        }
    }

    ViewPager.OnPageChangeListener bannerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (bannerNum > 1) {
                // Storing the page lets the runnable continue from a swipe, and reposting gives a
                // full 2500 ms after each change.
                currentNum = i;
                if (bannerHandler != null) {
                    bannerHandler.removeCallbacks(bannerRunnable);
                }
                bannerHandler.postDelayed(bannerRunnable, 2500);
                setGuidePoint();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Once the slide to a copy page has settled, the pager moves to the matching real
            // page, so the visible index stays between 1 and bannerNum.
            if (i == ViewPager.SCROLL_STATE_IDLE && isCycle && bannerNum > 1
                    && (currentNum == 0 || currentNum == viewNum - 1)) {
                vp_banner.setCurrentItem(currentNum == 0 ? bannerNum : 1, false);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending step, so the loop is started again here.
        if (isWheel && bannerNum > 1) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler.postDelayed(bannerRunnable, 2500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-posting runnable would keep scheduling steps after the view is
        // gone.
        bannerHandler.removeCallbacks(bannerRunnable);
        super.onDetachedFromWindow();
    }

    private void setGuidePoint() {
        for (int i = 0; i < ll_guide_point.getChildCount(); i++) {
            ImageView childAt = (ImageView) ll_guide_point.getChildAt(i);
            // Page n shows image n - 1 when cycling (the copies at both ends show the last and the
            // first image), so that image's dot is highlighted.
            if (i == (currentNum - 1 + bannerNum) % bannerNum) {
                childAt.setImageResource(R.drawable.shape_circle_black);
            } else {
                childAt.setImageResource(R.drawable.shape_circle_grey);
            }
        }
    }

    private void setPagerParams(final int i, ImageView imageView) {
        // The full URL list is built for every page, so a tap can hand the viewer every image
        // along with the tapped index.
        final ArrayList<String> strings = new ArrayList<>();
        for (int j = 0; j < datas.size(); j++) {
            strings.add(datas.get(j).getImg());
        }
        // Copy pages get the same index as their real image, so tapping either opens the same
        // image.
        imageView.setTag(R.id.tag_one, i);
        XUtils.image(imageView, datas.get(i).getImg(), XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(R.id.tag_one);
                // Passes the tapped index and the list of all URLs to DataUtils.toJump.
                DataUtils.toJump(getContext(), position, strings);
            }
        });
    }
}
