package com.selririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over a ViewPager, with a short bar under the current title that follows the
 * pager as it is swiped. The titles spread over the whole width when they fit, and scroll
 * sideways when they do not. Tapping a title shows its page. The bar is bottomHeight tall and expandLength
 * wide (at most the tab's width), centred under its title.
 */
public class Indicator extends HorizontalScrollView {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#FC4E4E");

    private final LinearLayout mTabs;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBottomHeight;
    private int mExpandLength;
    private ViewPager mViewPager;
    private int mIndex;
    /** Position the bar is drawn at: mScrollPosition plus mScrollOffset of the way to the next. */
    private int mScrollPosition;
    private float mScrollOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mBottomHeight = (int) (2 * density);
        mExpandLength = (int) (40 * density);
        mBarPaint.setColor(COLOR_SELECTED);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Height of the bar under the current title, in px. */
    public void setBottomHeight(int bottomHeight) {
        mBottomHeight = bottomHeight;
        invalidate();
    }

    /** Width of the bar under the current title, in px. */
    public void setExpandLength(int expandLength) {
        mExpandLength = expandLength;
        invalidate();
    }

    /** One tab per title, replacing the tabs shown before. */
    public void setTitles(List<String> titles) {
        mTabs.removeAllViews();
        List<String> list = titles == null ? new ArrayList<String>() : titles;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(list.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        select(position);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        int index = mViewPager != null ? mViewPager.getCurrentItem() : mIndex;
        select(Math.max(0, Math.min(index, list.size() - 1)));
    }

    /**
     * Follows the given pager from now on and shows page position.
     */
    public void setmViewPager(ViewPager viewPager, int position) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        viewPager.setCurrentItem(position, false);
        select(viewPager.getCurrentItem());
    }

    /** Marks tab index as the current one, and shows its page when a pager is followed. */
    public void setIndex(int index) {
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
        select(index);
    }

    private void select(int index) {
        mIndex = index;
        mScrollPosition = index;
        mScrollOffset = 0;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View child = mTabs.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
                child.setSelected(i == index);
            }
        }
        scrollToTab(index);
        invalidate();
    }

    /** Brings the tab into the middle of the row when the titles scroll. */
    private void scrollToTab(final int index) {
        final View tab = mTabs.getChildAt(index);
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabs.getChildAt(mScrollPosition);
        if (tab == null || mBottomHeight <= 0) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float width = Math.min(mExpandLength, tab.getWidth());
        View next = mTabs.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mScrollOffset;
            width += (Math.min(mExpandLength, next.getWidth()) - width) * mScrollOffset;
        }
        float bottom = getHeight();
        canvas.drawRect(center - width / 2f, bottom - mBottomHeight, center + width / 2f, bottom, mBarPaint);
    }
}
