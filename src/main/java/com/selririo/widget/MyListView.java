/*
 * ListView that measures itself at the full height of all its rows, so an enclosing scroll
 * container does the scrolling.
 */
package com.selririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里使用的 ListView：按全部条目的高度展开，自身不再滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 与最大高度让 ListView 量出所有条目的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size Integer.MAX_VALUE >> 2 fits the 30 bits a MeasureSpec keeps for size, since its
        // top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
