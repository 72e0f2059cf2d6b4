/*
 * Draws a picker of text items from an ArrayWheelAdapter and turns touches into changes of index.
 * Its state is mCurrentItem plus mScrollingOffset, the px shift of all items. doScroll turns px
 * movement into index steps; drags feed it directly, and flings and settles feed it through the
 * Scroller in computeScroll. changeCurrentItem updates the index and tells listeners, while
 * setCurrentItem and setViewAdapter first call stopScrolling so no animation keeps running. The
 * item height fixed in the constructor drives measuring, scrolling and drawing.
 */
package com.selririo.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.selririo.selector.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current one in the middle between two lines. Dragging
 * moves the items; the current item changes as soon as another one is nearer the middle, and each
 * change is told to the changing listeners. A fling keeps it turning for a while, a tap on an item
 * above or below makes that one current, and on release the nearest item settles in the middle.
 * The wheel stops at its first and last items.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SETTLE_MS = 200;

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /** How far the items are moved down from their rest place, within half an item. */
    private float mScrollingOffset;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;

    private final Scroller mScroller;
    /**
     * computeScroll passes doScroll only the change since this value, so it is reset to 0 whenever
     * a fling or a settle starts from Y 0.
     */
    private int mLastScrollerY;
    /**
     * True only during a fling; computeScroll then ends the motion with a settle, whereas a settle
     * runs with it false and simply stops.
     */
    private boolean mFlinging;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private float mDownY;
    /**
     * Stays false until the finger passes the touch slop; a gesture that never sets it is handled
     * as a tap.
     */
    private boolean mMoved;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float lineHeight = Math.max(metrics.descent - metrics.ascent, mTextPaint.getTextSize());
        // Example: a 50 px line gives ceil(50 × 2.2) = 110 px per item; the max with 1 keeps later
        // divisions by the item height safe.
        mItemHeight = Math.max(1, (int) Math.ceil(lineHeight * 2.2f));
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows the adapter's items. The current item is kept when the new list has it, otherwise it
     * becomes the last one (or 0 for an empty list); no change is told for this.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        stopScrolling();
        int count = getItemsCount();
        // Example: current 7 with a new list of 5 items gives 4; an empty list gives 0.
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(mCurrentItem, count - 1));
        // A new layout pass is needed because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    /** How many items show at once; sets the wheel's height unless the layout fixes it. */
    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes the item at index current and tells the listeners if it changed. An index outside the
     * items, or a wheel with no items, is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Without this stop, a running fling or settle would keep feeding doScroll and move the
        // wheel off the chosen item.
        stopScrolling();
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not filtered, so a listener added twice is told twice.
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // The loop runs over a copy, so a listener that adds listeners during onChanged does not
        // break it; the new ones hear from the next change on.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void stopScrolling() {
        mScroller.forceFinished(true);
        mFlinging = false;
        mScrollingOffset = 0;
    }

    /**
     * Moves the items by delta px (down is positive). Each time another item comes within half
     * an item of the middle it becomes current. Returns false once an end stops the move.
     */
    private boolean doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        mScrollingOffset += delta;
        // Example with 100 px items, current 3 of 10 and offset 0: a delta of +160 gives offset
        // 160, moved round(1.6) = 2 and target 1, then offset 160 - 200 = -40, so item 1 becomes
        // current and is drawn 40 px above the middle.
        int moved = Math.round(mScrollingOffset / mItemHeight);
        int target = mCurrentItem - moved;
        boolean free = true;
        // Past an end, the move is cut to what reaches the first or last item: current 1 with a
        // delta of +250 gives moved 3 and target -2, so moved becomes 1, target 0 and the offset
        // 150.
        if (target < 0) {
            moved = mCurrentItem;
            target = 0;
        } else if (target >= count) {
            moved = mCurrentItem - (count - 1);
            target = count - 1;
        }
        mScrollingOffset -= moved * mItemHeight;
        float half = mItemHeight / 2f;
        // At the first or last item the items can overshoot by at most half an item, and hitting
        // that limit returns false; in the example above, 150 is clamped to 50 and false is
        // returned.
        if (target == 0 && mScrollingOffset > 0) {
            free = mScrollingOffset < half;
            mScrollingOffset = Math.min(mScrollingOffset, half);
        } else if (target == count - 1 && mScrollingOffset < 0) {
            free = mScrollingOffset > -half;
            mScrollingOffset = Math.max(mScrollingOffset, -half);
        }
        changeCurrentItem(target);
        invalidate();
        // Only computeScroll uses the result, to end a fling; drags ignore it.
        return free;
    }

    /** Brings the current item back to the middle. */
    private void settle() {
        // Cleared so that computeScroll treats the coming scroll as a settle and does not settle
        // again at its end.
        mFlinging = false;
        // Scrolls by minus the offset, so an offset of -40 px becomes a 40 px scroll down; any
        // fraction left by the rounding is cleared when computeScroll zeroes the offset at the
        // end.
        int distance = Math.round(-mScrollingOffset);
        mLastScrollerY = 0;
        if (distance == 0) {
            mScrollingOffset = 0;
            invalidate();
            return;
        }
        mScroller.startScroll(0, 0, 0, distance, SETTLE_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        int delta = y - mLastScrollerY;
        mLastScrollerY = y;
        boolean free = doScroll(delta);
        // A fling that hits an end or runs out is cut short and followed by a settle, so it comes
        // to rest with an item in the middle.
        if (mFlinging && (!free || mScroller.isFinished())) {
            mScroller.forceFinished(true);
            settle();
            return;
        }
        if (!mScroller.isFinished()) {
            postInvalidateOnAnimation();
        } else {
            // The last step of a settle ends here, and the fraction left by rounding is cleared.
            mScrollingOffset = 0;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset is kept, so a touch during a fling or settle freezes the items where
                // they are, and a new drag starts from there.
                mScroller.forceFinished(true);
                mFlinging = false;
                mDownY = event.getY();
                mLastTouchY = mDownY;
                mMoved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    // On the first move past the slop, mLastTouchY is still the down point, so the
                    // items jump to cover the whole distance dragged so far.
                    doScroll(y - mLastTouchY);
                    mLastTouchY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!mMoved) {
                    // A tap: the item under the finger becomes current.
                    int steps = Math.round((event.getY() - getHeight() / 2f - mScrollingOffset) / mItemHeight);
                    // Example: height 500, 100 px items, offset 0 and a tap at y 380 give steps
                    // round(1.3) = 1, the item just below the middle; the clamp keeps the target
                    // inside the list.
                    int target = Math.max(0, Math.min(mCurrentItem + steps, getItemsCount() - 1));
                    changeCurrentItem(target);
                    mScrollingOffset = 0;
                    invalidate();
                    if (steps != 0) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    }
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mFlinging = true;
                        mLastScrollerY = 0;
                        mScroller.fling(0, 0, 0, (int) velocity, 0, 0,
                                -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                }
                recycleVelocityTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                // A cancelled gesture still settles, so the wheel is not left between items.
                settle();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            float widest = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                CharSequence text = mAdapter.getItemText(i);
                if (text != null) {
                    widest = Math.max(widest, mTextPaint.measureText(text, 0, text.length()));
                }
            }
            // Adds the widest item text, the padding and one item height of margin; every item is
            // measured, so the cost grows with the list.
            width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + mItemHeight;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // With 5 visible items of 110 px and no padding this asks for 550 px, which resolveSize
        // may lower to the parent's limit or replace with an exact size.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // One item beyond each half is drawn so that items scrolling in from an edge show; with 5
        // visible items the loop covers -3 to 3.
        int range = mVisibleItems / 2 + 1;
        float maxDistance = (range + 0.5f) * mItemHeight;
        for (int i = -range; i <= range; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollingOffset;
            float distance = Math.abs(y - centerY);
            // Items fade out away from the middle.
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance / maxDistance));
            // Example: 110 px items and 5 visible give maxDistance 385, so an item one row from
            // the middle at rest gets 255 × (1 - 110/385) = 182; the 0.15 floor keeps far items at
            // 38.
            mTextPaint.setAlpha(alpha);
            CharSequence shown = TextUtils.ellipsize(text, new android.text.TextPaint(mTextPaint),
                    Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight()), TextUtils.TruncateAt.END);
            canvas.drawText(shown, 0, shown.length(), centerX, y + baselineShift, mTextPaint);
        }
        mTextPaint.setAlpha(255);
    }
}
