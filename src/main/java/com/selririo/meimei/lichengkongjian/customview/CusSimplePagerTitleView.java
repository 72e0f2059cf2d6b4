/*
 * Title text for a MagicIndicator tab that switches between two colours and between normal and
 * bold type as the navigator reports it selected or deselected. The colours must be set through
 * the setters first.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 功能：MagicIndicator 的文字标题，选中时用选中色并加粗，未选中时用普通色
 */
public class CusSimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours start at 0, which is fully transparent. The setters only store a value, so a
     * change shows from the next onSelected or onDeselected call.
     */
    private int mNormalColor;
    private int mSelectedColor;

    public CusSimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Gives 10dp side padding and 15sp text on one line, cut with an ellipsis at the end when
        // too long.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTypeface(Typeface.DEFAULT);
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }
}
