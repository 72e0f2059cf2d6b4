/*
 * Pull-to-refresh scroll container whose inner scrolling view is a MyScrollView, letting callers
 * register that view's scroll listener through this wrapper.
 */
package com.selririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import uk.co.senab.photoview.sample.R;

public class ObserveScrollView extends PullToRefreshScrollView {
    MyScrollView.OnScrollListener onScrollListener;

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public ObserveScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The pull-to-refresh base uses the returned view as its refreshable view; it has to be a
        // MyScrollView because setOnScrollListener casts getRefreshableView() back to that type.
        MyScrollView scrollView = new MyScrollView(context, attrs);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    /**
     * Keeps the listener in a field and also forwards it to the inner MyScrollView.
     */
    public void setOnScrollListener(MyScrollView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        MyScrollView scrollView= (MyScrollView) getRefreshableView();
        scrollView.setOnScrollListener(this.onScrollListener);
    }
}
