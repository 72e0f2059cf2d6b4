/*
 * Abstract FrameLayout base for footer views: the constructors only pass their arguments to
 * FrameLayout, and the FooterViewListener methods are left to concrete subclasses.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFooterView extends FrameLayout implements FooterViewListener {

    public BaseFooterView(Context context) {
        super(context);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
