package com.selririo.meimei.lichengkongjian.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (the goods page) is
 * shown at first, the second (the details) lies below it. Pulling up past the end of the first
 * page, or smoothOpen, slides the details in (Status.OPEN); pulling down at the top of the details
 * slides back to the first page (Status.CLOSE). A pull shorter than a fifth of the height springs
 * back.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        /** The first page is shown. */
        CLOSE,
        /** The details page is shown. */
        OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private static final float OPEN_FRACTION = 0.2f;
    private static final long ANIMATION_MS = 300;

    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    /** How far the pages are slid up, 0 (first page) to the height (details). */
    private float mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    /**
     * Shows the details page, sliding when smooth is true and at once otherwise.
     */
    public void smoothOpen(boolean smooth) {
        if (mStatus != Status.OPEN) {
            setStatus(Status.OPEN);
        }
        moveTo(getHeight(), smooth);
    }

    private void setStatus(Status status) {
        mStatus = status;
        if (mListener != null) {
            mListener.onStatucChanged(status);
        }
    }

    private View frontView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View behindView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View front = frontView();
        View behind = behindView();
        if (front != null) {
            front.layout(0, 0, width, height);
        }
        if (behind != null) {
            behind.layout(0, height, width, height * 2);
        }
        if (mAnimator == null && !mDragging) {
            // After a size change the shown page stays in place.
            mOffset = mStatus == Status.OPEN ? height : 0;
        }
        applyOffset();
    }

    private void applyOffset() {
        View front = frontView();
        View behind = behindView();
        if (front != null) {
            front.setTranslationY(-mOffset);
        }
        if (behind != null) {
            behind.setTranslationY(-mOffset);
        }
    }

    private void moveTo(float target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!smooth || mOffset == target) {
            mOffset = target;
            applyOffset();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
                if (animation.getAnimatedFraction() >= 1f && mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /**
     * Whether a view under the point (in v's coordinates) can still scroll its content in the
     * direction (positive: towards its end).
     */
    private boolean canScrollUnder(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUnder(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a vertical drag by dy starting at the down point should move the pages. */
    private boolean shouldSlide(float dy) {
        View page = mStatus == Status.CLOSE ? frontView() : behindView();
        if (page == null || behindView() == null) {
            return false;
        }
        float x = mDownX - page.getLeft() - page.getTranslationX();
        float y = mDownY - page.getTop() - page.getTranslationY();
        if (mStatus == Status.CLOSE) {
            // Finger going up at the end of the first page.
            return dy < 0 && !canScrollUnder(page, 1, x, y);
        }
        // Finger going down at the top of the details.
        return dy > 0 && !canScrollUnder(page, -1, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mAnimator != null) {
                    // Catch the pages mid-slide.
                    mAnimator.cancel();
                    mAnimator = null;
                    mStartOffset = mOffset;
                    mDragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && shouldSlide(dy)) {
                    mDragging = true;
                    mStartOffset = mOffset;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch; keep following it.
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mDownY;
                if (!mDragging) {
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(event.getX() - mDownX)
                            && shouldSlide(dy)) {
                        mDragging = true;
                        mStartOffset = mOffset;
                        mDownY = event.getY();
                    }
                    return true;
                }
                mOffset = Math.max(0, Math.min(getHeight(), mStartOffset - dy));
                applyOffset();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /** After a pull: switch pages if pulled far enough, otherwise spring back. */
    private void settle() {
        int height = getHeight();
        float threshold = height * OPEN_FRACTION;
        if (mStatus == Status.CLOSE) {
            if (mOffset > threshold) {
                setStatus(Status.OPEN);
            }
        } else if (height - mOffset > threshold) {
            setStatus(Status.CLOSE);
        }
        moveTo(mStatus == Status.OPEN ? height : 0, true);
    }
}
