package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An ImageView with a ribbon across its top-left corner showing a short tag text, e.g. "第3期".
 * With no tag text no ribbon is drawn.
 */
public class SimpleTagImageView extends AppCompatImageView {

    private String mTagText;
    private final Paint mRibbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mRibbon = new Path();
    /** Distance from the corner to the ribbon's inner edge, and the ribbon's width, in px. */
    private final float mCornerDistance;
    private final float mRibbonWidth;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCornerDistance = 20 * density;
        mRibbonWidth = 20 * density;
        mRibbonPaint.setStyle(Paint.Style.FILL);
        mRibbonPaint.setColor(Color.parseColor("#FC4E4E"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setTagText(String tagText) {
        if (TextUtils.equals(mTagText, tagText)) {
            return;
        }
        mTagText = tagText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mTagText)) {
            return;
        }
        float inner = mCornerDistance;
        float outer = mCornerDistance + mRibbonWidth;
        // A band between the two diagonals x + y = inner and x + y = outer.
        mRibbon.reset();
        mRibbon.moveTo(0, inner);
        mRibbon.lineTo(inner, 0);
        mRibbon.lineTo(outer, 0);
        mRibbon.lineTo(0, outer);
        mRibbon.close();
        canvas.drawPath(mRibbon, mRibbonPaint);

        canvas.save();
        float middle = (inner + outer) / 2f;
        // The band's centre line runs from (0, middle) to (middle, 0); write along it.
        canvas.translate(middle / 2f, middle / 2f);
        canvas.rotate(-45);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(mTagText, 0, baseline, mTextPaint);
        canvas.restore();
    }
}
