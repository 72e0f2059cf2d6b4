/*
 * Keeps one slide offset that both children follow: placeChildren puts the content at -offset and
 * the menu strip at width-offset, so they move together. setOffsetNow clamps the offset and
 * applies it at once, which is how finger tracking works. smoothOpen and smoothClose animate the
 * offset with a ValueAnimator that any later move cancels. setMenu rebuilds the buttons and snaps
 * the row shut. SwipeMenuListView makes every call here and stores the row's position and menu
 * generation.
 */
package com.selririo.meimei.lichengkongjian.customview.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's own row view, with the menu buttons laid out just
 * past its right edge. Sliding the row left by up to the menu's width uncovers the buttons; each
 * button is a plain TextView whose click listener reports (row position, menu, button index).
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Supplied by SwipeMenuListView and called from each button's click listener with this row and
     * the button's index in the menu.
     */
    interface OnMenuClick {
        void onClick(SwipeMenuLayout row, int index);
    }

    private static final int ANIMATION_MS = 200;

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mMenuWidth;
    /**
     * Starts at -1 so a new row never matches the list's counter, which starts at 0 and only
     * grows; a new row therefore always builds its menu.
     */
    private int mMenuGeneration = -1;
    private int mPosition;
    /** How far the content is slid left, 0 (closed) to mMenuWidth (open). */
    private int mOffset;
    /** Where the row is heading: open or closed. */
    private boolean mOpen;
    private ValueAnimator mAnimator;
    private final OnMenuClick mOnMenuClick;

    SwipeMenuLayout(Context context, OnMenuClick onMenuClick) {
        super(context);
        mOnMenuClick = onMenuClick;
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        // A recycled row whose adapter returned the same view keeps it in place without a remove
        // and re-add.
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A view inflated without a parent may have no layout params, and onMeasure reads
        // lp.height, so params are supplied here.
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(contentView, 0, lp);
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    /**
     * False for a null menu, an empty menu or all zero-width items; the list then ignores swipes
     * on this row.
     */
    boolean hasMenu() {
        return mMenu != null && mMenuWidth > 0;
    }

    int getMenuGeneration() {
        return mMenuGeneration;
    }

    /** Builds the buttons of the given menu (or none for null). */
    void setMenu(SwipeMenu menu, int generation) {
        mMenuGeneration = generation;
        mMenu = menu;
        // The old buttons are dropped and the row snaps closed, since the old offset may exceed
        // the new menu's width.
        if (mMenuView != null) {
            removeView(mMenuView);
            mMenuView = null;
        }
        // Summed again from the new items below; setOffsetNow also cancels a running slide
        // animation.
        mMenuWidth = 0;
        setOffsetNow(0);
        mOpen = false;
        if (menu == null) {
            return;
        }
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMenuClick.onClick(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Example: items 180 and 200 pixels wide give mMenuWidth 380, the farthest the content
            // can slide.
            mMenuWidth += item.getWidth();
        }
        // Added after the content, so it is the later child.
        addView(mMenuView);
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        return mOpen;
    }

    /** Whether x (in this row's coordinates) falls on the uncovered part of the menu. */
    boolean isInMenu(float x) {
        // Example: in a 1080-pixel row slid by 380, the menu covers x from 700 up; a closed row
        // (offset 0) has no menu area.
        return mOffset > 0 && x >= getWidth() - mOffset;
    }

    /** Follows the finger: slides the content without animation. */
    void setOffsetNow(int offset) {
        // A finger movement stops any open or close animation, so the two do not both write
        // mOffset.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Example: a swipe to the right on a closed row stays at 0, and a swipe farther left than
        // the menu stops at mMenuWidth.
        offset = Math.max(0, Math.min(offset, mMenuWidth));
        // An unchanged offset skips the layout and redraw on move events that do not shift the
        // row.
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        placeChildren();
        invalidate();
    }

    void smoothOpen() {
        // mOpen records the target at once, before the animation ends.
        mOpen = true;
        animateTo(mMenuWidth);
    }

    void smoothClose() {
        mOpen = false;
        animateTo(0);
    }

    void closeNow() {
        mOpen = false;
        setOffsetNow(0);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            mAnimator = null;
            return;
        }
        // Starts from the current offset, so reversing mid-way continues from where the row is,
        // e.g. from 150 down to 0.
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes mOffset directly rather than through setOffsetNow, which would cancel
                // this animator; the animated values stay between start and target.
                mOffset = (Integer) animation.getAnimatedValue();
                placeChildren();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared only if it still refers to this animator, so an ending
                // animation never drops a newer one.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the full given width. Its height is the content's measured height, or 0
        // when there is no visible content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            mContentView.measure(childWidthSpec, childHeightSpec);
            height = mContentView.getMeasuredHeight();
        }
        if (mMenuView != null) {
            // The strip gets exactly its summed button width and the content's height, so the
            // MATCH_PARENT buttons are as tall as the row.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed from mOffset, not from l, t, r, b, so layout passes and offset
        // changes put them in the same spot.
        placeChildren();
    }

    private void placeChildren() {
        int width = getWidth();
        int height = getHeight();
        if (mContentView != null) {
            // Example: width 1080 and offset 380 put the content at -380..700 and the menu at
            // 700..1080; when closed, the menu starts at 1080, past the right edge.
            mContentView.layout(-mOffset, 0, width - mOffset, height);
        }
        if (mMenuView != null) {
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
        }
    }
}
