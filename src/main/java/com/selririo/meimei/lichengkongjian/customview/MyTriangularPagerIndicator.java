/*
 * Draws a full-width line along the bottom edge plus an upward triangle whose tip follows the
 * current tab title. The navigator supplies title positions through onPositionDataProvide, and the
 * page scroll callbacks move the tip between title centres. onDraw paints both the line and the
 * triangle in the one line colour.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 功能：MagicIndicator 的指示器，底部一条细线，线上一个朝上的小三角指向当前标题，滑动页面时三角跟随移动
 */
public class MyTriangularPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private List<PositionData> mPositionDataList;
    private int mLineColor;
    private int mLineHeight;
    private int mTriangleWidth;
    private int mTriangleHeight;
    /** 三角顶点的横坐标 */
    private float mAnchorX;

    public MyTriangularPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Sizes are fixed here: a 1dp line and a triangle 14dp wide and 7dp tall, each truncated
        // to whole pixels.
        mLineHeight = dp(context, 1);
        mTriangleWidth = dp(context, 14);
        mTriangleHeight = dp(context, 7);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mLineColor);
        int height = getHeight();
        canvas.drawRect(0, height - mLineHeight, getWidth(), height, mPaint);
        // The line is drawn even before positions arrive, but the triangle waits for them. Its
        // base sits on top of the line.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        mPath.reset();
        mPath.moveTo(mAnchorX - mTriangleWidth / 2f, height - mLineHeight);
        mPath.lineTo(mAnchorX, height - mLineHeight - mTriangleHeight);
        mPath.lineTo(mAnchorX + mTriangleWidth / 2f, height - mLineHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        int last = mPositionDataList.size() - 1;
        // Both indices are clamped to the list, so on the last page next is the same entry and the
        // tip stays put.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), last));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), last));
        // The tip moves linearly between the two centres: centres at 100 and 300 with an offset of
        // 0.25 give 100 + 200 × 0.25 = 150.
        mAnchorX = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // 没有滑动过程（点击标题跳页）时也要让三角停在选中的标题下
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Only stores the list; the tip stays at 0 (the left edge) until the next scroll or select
        // callback.
        mPositionDataList = dataList;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        invalidate();
    }
}
