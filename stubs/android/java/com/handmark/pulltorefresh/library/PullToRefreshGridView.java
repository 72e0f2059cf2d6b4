// Stand-in for the PullToRefresh library (not served by any registry): a working GridView with
// the refresh and load-more callbacks the app sets (see PullToRefreshBase). XML attributes such as
// android:numColumns reach the inner GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }
}
