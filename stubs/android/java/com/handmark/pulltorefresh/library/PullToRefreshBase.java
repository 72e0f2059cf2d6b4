// Stand-in for the PullToRefresh library (not served by any registry): a vertical LinearLayout
// holding the real refreshable view (ListView, GridView, ScrollView) between a pull-down header and
// a pull-up footer, firing the refresh callbacks the app sets.
// A gesture fires them: a vertical drag that starts while the inner view is at its top (pull down)
// or at its end (pull up) and is released after pulling at least the header's height. The same
// release can be done from code with performPullRelease(boolean fromStart). onRefreshComplete()
// hides the header/footer again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean showHeaderLoadingLayout() {
            return this != DISABLED;
        }

        boolean showFooterLoadingLayout() {
            return this == BOTH;
        }
    }

    /** Look of the loading indicator, which the app never chooses; this stand-in draws text labels. */
    public enum AnimationStyle {
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Separate callbacks for pull-down (start) and pull-up (end). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView) throws InterruptedException;

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String TAG = "PullToRefresh";
    private static final float FRICTION = 2.0f;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    /** The end being pulled or refreshing: true for start (header), false for end (footer). */
    private boolean currentFromStart = true;

    T refreshableView;
    private TextView header;
    private TextView footer;
    private final boolean initDone;

    private OnRefreshListener2<T> onRefreshListener2;

    private int touchSlop;
    private int loadingSize;
    private float initialX, initialY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initDone = true;
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
        initDone = true;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        this.mode = mode;
        init(context, null);
        initDone = true;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        header = makeLoadingView(context);
        footer = makeLoadingView(context);
        refreshableView = createRefreshableView(context, attrs);
        // The inner view is built from this view's attributes; it must not share this view's id.
        if (refreshableView.getId() == getId() && getId() != View.NO_ID) {
            refreshableView.setId(View.NO_ID);
        }
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        showLoadingView(header, false, 0);
        showLoadingView(footer, false, 0);
    }

    private TextView makeLoadingView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(0xff666666);
        return tv;
    }

    /** Builds the inner scrolling view; attrs are this view's XML attributes (may be null). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its first content, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the inner view shows its last content, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this view in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!initDone || refreshableView == null) {
            super.addView(child, index, params);
            return;
        }
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode == null) mode = Mode.PULL_FROM_START;
        this.mode = mode;
        if (state != State.REFRESHING) resetViews();
    }

    private boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * Does what releasing a long enough pull does: from the start (pull down) or the end (pull
     * up). Returns false when the mode does not allow that pull or a refresh is running.
     */
    public boolean performPullRelease(boolean fromStart) {
        if (isRefreshing()) return false;
        if (fromStart ? !mode.showHeaderLoadingLayout() : !mode.showFooterLoadingLayout()) return false;
        startRefresh(fromStart);
        return true;
    }

    /** Ends the running refresh and hides the loading header/footer. */
    public final void onRefreshComplete() {
        state = State.RESET;
        beingDragged = false;
        resetViews();
    }

    private void startRefresh(boolean fromStart) {
        currentFromStart = fromStart;
        state = State.REFRESHING;
        TextView v = fromStart ? header : footer;
        v.setText(fromStart ? "正在刷新..." : "正在加载...");
        showLoadingView(v, true, loadingSize);
        callRefreshListener();
    }

    private void callRefreshListener() {
        if (onRefreshListener2 != null) {
            if (currentFromStart) {
                try {
                    onRefreshListener2.onPullDownToRefresh(this);
                } catch (InterruptedException e) {
                    Log.w(TAG, "pull-down listener interrupted", e);
                    Thread.currentThread().interrupt();
                }
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetViews() {
        showLoadingView(header, false, 0);
        showLoadingView(footer, false, 0);
    }

    private void showLoadingView(TextView v, boolean show, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            lp.height = show ? height : 0;
            v.setLayoutParams(lp);
        }
        v.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- gesture ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) checkDragStart(ev);
                if (beingDragged) {
                    onPullMoved(ev.getY() - initialY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && state == State.RELEASE_TO_REFRESH) {
                        startRefresh(currentFromStart);
                    } else {
                        state = State.RESET;
                        resetViews();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        float dx = ev.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return;
        if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            currentFromStart = true;
            beingDragged = true;
        } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            currentFromStart = false;
            beingDragged = true;
        }
    }

    private void onPullMoved(float dy) {
        int distance = Math.round((currentFromStart ? Math.max(0, dy) : Math.max(0, -dy)) / FRICTION);
        TextView v = currentFromStart ? header : footer;
        if (distance >= loadingSize) {
            state = State.RELEASE_TO_REFRESH;
            v.setText(currentFromStart ? "松开立即刷新" : "松开加载更多");
        } else {
            state = State.PULL_TO_REFRESH;
            v.setText(currentFromStart ? "下拉刷新" : "上拉加载更多");
        }
        showLoadingView(v, distance > 0, distance);
    }
}
