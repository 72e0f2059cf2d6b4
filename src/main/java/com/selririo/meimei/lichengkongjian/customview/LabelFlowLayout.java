/*
 * A flow layout that places children left to right and wraps to a new row when the next child,
 * margins included, would pass the inner width. onMeasure runs the wrapping pass to find the
 * widest row and the summed row heights; onLayout repeats it against the real width, keeps the
 * rows in mAllViews and their heights in mLineHeight, then places each row below the one before.
 * Every child must carry MarginLayoutParams, which generateLayoutParams supplies for children
 * inflated from XML.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LabelFlowLayout extends ViewGroup {
    /**
     * Rows from the latest onLayout pass, cleared at its start and rebuilt each time.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    /**
     * Height of each row, at the same index as its row in mAllViews.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父容器测量出来的宽高，父容器期望子View的宽、高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHegiht = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 宽、高分别代表了ViewGroup的不包括Padding的实际宽、高
        int width = 0;
        int height = 0;
        // 行的宽、高
        int lineWidth = 0;
        int lineHeight = 0;
        // 子View的数量
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 获得子View的LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子View占据的宽、高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: inner width 300 and child boxes 120, 120, 100: the first two fit (240), the
            // third gives 340 > 300, so the row closes with width 240 and a new row starts at 100.
            // A first child wider than the inner width also wraps, closing an empty row of height
            // 0.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 如果加入当前控件超出最大宽度那么就折行
                // 取行宽中的最大值，累加行高
                width = Math.max(width, lineWidth);
                // 重置行宽、行高
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 累加到行宽、高
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前行的宽、高累加至总宽、高
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // Under EXACTLY the parent's size is used as given; under any other mode the content size
        // plus padding is used.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHegiht : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();

        // 当前ViewGroup的宽度
        int width = getWidth();
        // 当前行已占用的宽度
        int lineWidth = 0;
        // 当前行的高度
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            // ViewGroup中的控件
            View child = getChildAt(i);
            // 当前控件的LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap test as onMeasure but against getWidth(); the row is closed before the
            // current child joins the next one.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // Closes the final row; with no children this stores one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children get no layout call and don't advance left, though they were still
                // grouped and counted in the row width above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits inside its slot offset by its own left and top margins, while
                // left advances by the full margin box.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts back at the left padding, one row height lower.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * Reads XML margin attributes into MarginLayoutParams, which the casts in onMeasure and
     * onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
