/*
 * Lets a ViewPager scroll a fixed list of pages without end. The pager sees Integer.MAX_VALUE
 * pages, and each index maps to a real view modulo the list size, so with three views position 7
 * maps to view 1. An empty list would make the modulo divide by zero.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selririo.inter.ViewPagerAdapter;

import java.util.List;

/**
 * 进行首页banner循环滚动
 */
public class CirculationAdapter<T extends View> extends ViewPagerAdapter<T> {
    private final List<T> views;      //view

    public CirculationAdapter(List<T> views) {
        super(views);
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view may still sit in a parent, so it is removed first; adding a view that already has
        // a parent throws IllegalStateException.
        if (views.get(position % views.size()).getParent() != null) {
            //如果View已经存在，先将其从container中remove
            ((ViewGroup) views.get(position % views.size()).getParent()).removeView(views.get(position % views.size()));
        }
        //将View加入到container中
        ((ViewPager) container).addView(views.get(position % views.size()), 0);
        return views.get(position % views.size());            //返回加入container中的View对象
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position % views.size()));
    }


    @Override
    public int getCount() {
        return Integer.MAX_VALUE;           //在此将其设为最大值，采用此方法以及上面的position去余完成循环滚动
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
