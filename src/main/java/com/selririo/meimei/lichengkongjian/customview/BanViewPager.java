/*
 * A ViewPager whose swiping can be blocked by a flag. While isCanScroll is true, which is the
 * default, both touch methods return false and the pager ignores drags. setNoScroll(false)
 * restores normal paging.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能：禁止滑动的viewpager
 */

public class BanViewPager extends ViewPager {
    private boolean isCanScroll = true;
    public BanViewPager(Context context) {
        super(context);
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is stored as is, so true blocks swiping and false allows it.
     */
    public void setNoScroll(boolean noScroll) {
        isCanScroll = noScroll;
    }

    /**
     * This only calls the parent, so paging set from code still works while swiping is blocked.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //禁止viewpager滑动
        if(isCanScroll) {
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果设置了viewpager不滑动，要禁止拦截触摸事件
        if(isCanScroll) {
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
