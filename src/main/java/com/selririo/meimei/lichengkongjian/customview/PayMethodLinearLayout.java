package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * A vertical list of pay methods, one row per addItem, of which one is chosen at a time: the
 * first row added starts chosen and a tap on a row chooses it. The chosen row is checked and
 * drawn in red with its radio mark on.
 */
public class PayMethodLinearLayout extends LinearLayout {

    private int mSelected = -1;

    public PayMethodLinearLayout(Context context) {
        this(context, null);
    }

    public PayMethodLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Adds a row with the pay method's name. */
    public void addItem(String payName) {
        float density = getResources().getDisplayMetrics().density;
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(payName);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        row.setPadding(padding, 0, padding, 0);
        row.setMinHeight((int) (48 * density));
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        final int index = getChildCount();
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mSelected < 0) {
            select(index);
        } else {
            showState(row, false);
        }
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckedTextView) {
                showState((CheckedTextView) child, i == index);
            }
        }
    }

    private void showState(CheckedTextView row, boolean checked) {
        row.setChecked(checked);
        row.setTextColor(checked ? Color.parseColor("#FC4E4E") : Color.parseColor("#333333"));
    }
}
