/*
 * Draws a horizontal track with two round thumbs that the user drags to pick a low and a high
 * fraction of the track, each from 0 to 1. Sizes are scaled from a 1080-pixel-wide design,
 * onMeasure fixes the height, and measureParams derives track and thumb geometry from the measured
 * size. Dragging and the setters move thumb centers, convert them to fractions, report them to
 * OnSelectListener and redraw, holding the thumbs at least two radii apart.
 */
package com.selririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class PriceSelector extends View {
    /**
     * X of the previous touch event; each move applies only the distance since then, because
     * startX is reset after every ACTION_MOVE.
     */
    float startX;
    Paint circlePaint = new Paint(), linePaint = new Paint();
    float lineL, lineT, lineR, lineB, lineWidth, lineHeight;
    float centerLeft, centerRight, radius, selectorWidth, selectorHeight;
    /**
     * Ratio of screen width to 1080; every design size is multiplied by it, so 40 becomes about
     * 26.67 on a 720-pixel-wide screen.
     */
    float sizeScale;
    int width, height;
    /**
     * isFirst lets measureParams place the thumbs from the stored fractions once; the selected
     * flags mark which thumb the current gesture drags.
     */
    boolean isFirst = true, leftSelected = false, rightSelected = false;
    float minPercent = 0, maxPercent = 1;

    OnSelectListener onSelectListener;

    DisplayMetrics metrics;

    public PriceSelector(Context context) {
        super(context);
        initParams();
    }

    public PriceSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public PriceSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    private void initParams() {
        metrics = getResources().getDisplayMetrics();
        sizeScale = metrics.widthPixels / 1080f;
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#a0a0a0"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6.0f);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.parseColor("#000000"));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(1.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at 80 scaled pixels whatever the parent asks for, and the geometry is
        // recomputed after each measure.
        setMeasuredDimension(widthMeasureSpec, (int) (sizeScale * 80));
        measureParams();
    }

    /**
     * With sizeScale 1 and width 1080 the track runs from 40 to 1040, a span of 1000, and each
     * thumb has radius 20.
     */
    private void measureParams() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        lineL = (int) (40 * sizeScale);
        lineT = (int) (height / 2 - 3 * sizeScale);
        lineR = width - lineL;
        lineB = (int) (height / 2 + 3 * sizeScale);
        lineWidth = (int) (width - 80 * sizeScale);
        lineHeight = (int) (6 * sizeScale);
        selectorWidth = (int) (40 * sizeScale);
        selectorHeight = (int) (40 * sizeScale);
        // Thumbs are placed at the stored fractions only on the first measure with a real width, so
        // later measures keep dragged positions.
        if (isFirst && width > 0) {
            centerLeft = lineL + (lineR - lineL) * minPercent;
            centerRight = lineL + (lineR - lineL) * maxPercent;
            isFirst = false;
        }
        radius = 20 * sizeScale;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                checkSelected(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - startX;
                if (leftSelected) {
                    // The left thumb moves only while its center stays at least two radii left of
                    // the right thumb and not left of lineL; reaching either limit snaps it there
                    // and ends the drag for this gesture.
                    if (centerLeft + radius + moveX <= centerRight - radius && centerLeft + moveX >= lineL) {
                        centerLeft += moveX;
                    } else if (centerLeft + radius + moveX > centerRight - radius) {
                        centerLeft = centerRight - radius * 2;
                        leftSelected = false;
                    } else if (centerLeft + moveX < lineL) {
                        centerLeft = lineL;
                        leftSelected = false;
                    }
                    // Fraction from the center: at 290 on the 40-to-1040 track, (290 - 40) / 1000
                    // = 0.25.
                    minPercent = (centerLeft - lineL) / (lineR - lineL);
                    if (onSelectListener != null) {
                        onSelectListener.minimum(minPercent);
                    }
                    invalidate();
                } else if (rightSelected) {
                    // Mirror of the left case: the right thumb stops at lineR or two radii right
                    // of the left thumb.
                    if (centerRight + moveX <= lineR && centerRight - radius + moveX >= centerLeft + radius) {
                        centerRight += moveX;
                    } else if (centerRight - radius + moveX < centerLeft + radius) {
                        centerRight = centerLeft + radius * 2;
                        rightSelected = false;
                    } else if (centerRight + moveX > lineR) {
                        centerRight = lineR;
                        rightSelected = false;
                    }
                    maxPercent = (centerRight - lineL) / (lineR - lineL);
                    if (onSelectListener != null) {
                        onSelectListener.maximum(maxPercent);
                    }
                    invalidate();
                }
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (leftSelected || rightSelected)
                    invalidate();
                leftSelected = false;
                rightSelected = false;
                break;
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    private void checkSelected(MotionEvent event) {
        // Hit zones are lopsided: the left thumb takes touches from two radii left of its center
        // to one radius right, the right thumb from one radius left to two radii right.
        if (event.getX() < centerLeft + radius && event.getX() > centerLeft - radius * 2) {
            leftSelected = true;
            rightSelected = false;
        } else if (event.getX() > centerRight - radius && event.getX() < centerRight + radius * 2) {
            leftSelected = false;
            rightSelected = true;
        } else {
            leftSelected = false;
            rightSelected = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawLine(lineL, lineT, lineR, lineB, linePaint);
        canvas.drawCircle(centerLeft, height / 2, radius, circlePaint);
        canvas.drawCircle(centerRight, height / 2, radius, circlePaint);
    }

    public float getMinPercent() {
        return minPercent;
    }

    /**
     * Values outside 0 to 1 or not below maxPercent are ignored; a thumb placed within two radii
     * of the right one is pulled back and the fraction recomputed. Before the first measure the
     * track has zero length, so only the stored fraction counts and measureParams later places the
     * thumb from it.
     */
    public void setMinPercent(float minPercent) {
        if (minPercent < 0 || minPercent > 1 || minPercent >= maxPercent)
            return;
        this.minPercent = minPercent;
        centerLeft = lineL + (lineR - lineL) * minPercent;
        if (centerLeft > centerRight - radius * 2) {
            centerLeft = centerRight - radius * 2;
            this.minPercent = minPercent = (centerLeft - lineL) / (lineR - lineL);
        }
        if (onSelectListener != null) {
            onSelectListener.minimum(minPercent);
        }
        invalidate();
    }

    public float getMaxPercent() {
        return maxPercent;
    }

    /**
     * Same rules as setMinPercent, mirrored: a right thumb placed too close is pushed out to two
     * radii right of the left one.
     */
    public void setMaxPercent(float maxPercent) {
        if (maxPercent < 0 || maxPercent > 1 || maxPercent <= minPercent)
            return;
        this.maxPercent = maxPercent;
        centerRight = lineL + (lineR - lineL) * maxPercent;
        if (centerRight < centerLeft + radius * 2) {
            centerRight = centerLeft + radius * 2;
            this.maxPercent = maxPercent = (centerRight - lineL) / (lineR - lineL);
        }
        if (onSelectListener != null) {
            onSelectListener.maximum(maxPercent);
        }
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Called with the new fraction after each drag step or accepted setter call.
     */
    public interface OnSelectListener {
        void minimum(float percent);

        void maximum(float percent);
    }
}
