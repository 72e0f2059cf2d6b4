package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout whose children (floating buttons) can be dragged by the finger and stay where they
 * are dropped, inside this layout's bounds. Dragging is allowed along the directions switched on
 * by setDragHorizontal / setDragVertical (both off at first). A tap on a child is still a click.
 * Touches that miss every child go through to the views under this layout.
 */
public class MyDragLayout extends FrameLayout {

    private boolean dragHorizontal;
    private boolean dragVertical;
    private final ViewDragHelper mDragHelper;
    /** Where dragged children were dropped (left, top), kept across layouts. */
    private final Map<View, int[]> mDropped = new HashMap<>();

    public MyDragLayout(Context context) {
        this(context, null);
    }

    public MyDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return (dragHorizontal || dragVertical) && child.getVisibility() == VISIBLE;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragHorizontal ? Math.max(1, getWidth() - child.getWidth()) : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return dragVertical ? Math.max(1, getHeight() - child.getHeight()) : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (!dragHorizontal) {
                    return child.getLeft();
                }
                int min = getPaddingLeft();
                int max = getWidth() - getPaddingRight() - child.getWidth();
                return Math.max(min, Math.min(left, Math.max(min, max)));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (!dragVertical) {
                    return child.getTop();
                }
                int min = getPaddingTop();
                int max = getHeight() - getPaddingBottom() - child.getHeight();
                return Math.max(min, Math.min(top, Math.max(min, max)));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                mDropped.put(releasedChild, new int[]{releasedChild.getLeft(), releasedChild.getTop()});
            }
        });
    }

    public void setDragHorizontal(boolean dragHorizontal) {
        this.dragHorizontal = dragHorizontal;
    }

    public void setDragVertical(boolean dragVertical) {
        this.dragVertical = dragVertical;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && mDragHelper.findTopChildUnder((int) event.getX(), (int) event.getY()) == null) {
            // Nothing to drag here: let the touch reach what lies beneath.
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keep dropped children where the user left them, pulled back inside if this layout
        // became smaller.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] position = mDropped.get(child);
            if (position == null) {
                continue;
            }
            int maxLeft = Math.max(getPaddingLeft(), getWidth() - getPaddingRight() - child.getWidth());
            int maxTop = Math.max(getPaddingTop(), getHeight() - getPaddingBottom() - child.getHeight());
            int l = Math.max(getPaddingLeft(), Math.min(position[0], maxLeft));
            int t = Math.max(getPaddingTop(), Math.min(position[1], maxTop));
            child.layout(l, t, l + child.getWidth(), t + child.getHeight());
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mDropped.remove(child);
    }
}
