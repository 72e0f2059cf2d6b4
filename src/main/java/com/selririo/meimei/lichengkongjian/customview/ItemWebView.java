/*
 * A WebView that shares drag gestures with its grandparent view: a press asks the grandparent not
 * to intercept touches, and a downward drag while the page sits at its top lets it intercept
 * again. onScrollChanged stores the vertical offset that onTouchEvent reads.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {

    /**
     * Y of the latest ACTION_DOWN, the origin for telling drag direction in ACTION_MOVE.
     */
    public float oldY;

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = y;
                oldX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float swipeX = ev.getX() - oldX;
                float swipeY = ev.getY() - oldY;
                if (swipeY > 0) {
                    // scrollY is 0 only at the top of the page, so a pull down there passes the
                    // gesture to the grandparent.
                    if (scrollY == 0) {
                        //如果是向下滑动，并且显示的界面是顶端，就允许父view拦截触摸事件
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                //当手指松开的时候
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int scrollY;
    private float oldX;

    @Override
    protected void onScrollChanged(int t, int l, int oldt, int oldl) {
        // In the framework's argument order the second parameter is the vertical offset, whatever
        // its name here.
        scrollY = l;
        super.onScrollChanged(t, l, oldt, oldl);
    }
}
