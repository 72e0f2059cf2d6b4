package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a footer row under the items for loading more.
 * Pulling down (or setRefreshing(true)) calls OnLoadListener.onRefresh; reaching the footer while
 * load-more is enabled calls OnLoadListener.onLoadMore once, until stopLoadingMore, onNoMore or a
 * new refresh ends that load.
 */
public class SwipeRecyclerView extends FrameLayout {

    /**
     * Callbacks of the list: a pull to refresh and a request for the next page.
     */
    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseFooterView mFooterView;
    private FooterAdapter mWrapper;
    private OnLoadListener mListener;

    /** Whether the footer is shown and reaching it asks for more. */
    private boolean loadMoreEnable = true;
    /** A load-more request is on its way. */
    private boolean isLoadingMore;
    /** The last page has been reached; the footer shows the no-more text. */
    private boolean isNoMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFooterView = new SimpleFooterView(context);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called with 0, 0 after a layout changes the visible range, so a footer that
                // becomes visible without a scroll (a short page) asks for more too.
                if (isFooterVisible()) {
                    post(loadMoreTrigger);
                }
            }
        });
    }

    /** Started from a post, since onScrolled may run during a layout pass. */
    private final Runnable loadMoreTrigger = new Runnable() {
        @Override
        public void run() {
            if (isFooterVisible()) {
                startLoadMore();
            }
        }
    };

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    /**
     * Shows the adapter's items followed by the footer row.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mWrapper != null) {
            mWrapper.release();
        }
        mWrapper = adapter == null ? null : new FooterAdapter(adapter);
        mRecyclerView.setAdapter(mWrapper);
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    /**
     * true shows the refresh spinner and starts a refresh as a pull would; false only hides the
     * spinner.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(true);
            }
            startRefresh();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Turns the footer and paging on or off. Either way a pending load-more counts as finished;
     * turning it on also clears an earlier no-more state.
     */
    public void setLoadMoreEnable(boolean enable) {
        isLoadingMore = false;
        if (enable) {
            isNoMore = false;
            mFooterView.onLoadingMore();
        }
        if (loadMoreEnable != enable) {
            loadMoreEnable = enable;
            if (mWrapper != null) {
                mWrapper.syncFooter();
            }
        }
    }

    /**
     * Ends paging: the loading stops and the footer shows the given text until a refresh or
     * setLoadMoreEnable(true).
     */
    public void onNoMore(CharSequence message) {
        isNoMore = true;
        isLoadingMore = false;
        mFooterView.onNoMore(message);
    }

    /**
     * The requested page has arrived (or failed); reaching the footer may ask for the next one.
     */
    public void stopLoadingMore() {
        isLoadingMore = false;
    }

    /**
     * Ends the current load, a refresh or a page: hides the spinner and lets the footer ask for
     * the next page again.
     */
    public void complete() {
        mRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
    }

    private void startRefresh() {
        if (isLoadingMore) {
            // The page being loaded would land on the refreshed list; let it finish first.
            mRefreshLayout.setRefreshing(false);
            return;
        }
        if (isNoMore) {
            isNoMore = false;
            mFooterView.onLoadingMore();
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnable || isLoadingMore || isNoMore || mRefreshLayout.isRefreshing()
                || mListener == null) {
            return;
        }
        isLoadingMore = true;
        mFooterView.onLoadingMore();
        mListener.onLoadMore();
    }

    private boolean isFooterVisible() {
        if (mWrapper == null || !mWrapper.hasFooter() || getVisibility() != VISIBLE) {
            return false;
        }
        int footerPosition = mWrapper.getItemCount() - 1;
        for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = mRecyclerView.getChildAt(i);
            if (mRecyclerView.getChildAdapterPosition(child) == footerPosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller's adapter with one more row at the end holding the footer view. Changes reported
     * by the caller's adapter are passed on with the same positions.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_FOOTER = Integer.MIN_VALUE + 1017;

        final RecyclerView.Adapter inner;
        private boolean footerShown;
        /** The span lookup set on the grid while attached, and the one it replaced. */
        private GridLayoutManager.SpanSizeLookup ownLookup;
        private GridLayoutManager.SpanSizeLookup previousLookup;

        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                footerShown = hasFooter();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
                syncFooter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
                syncFooter();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
            footerShown = hasFooter();
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        /** The footer row shows only under at least one item, while load-more is enabled. */
        boolean hasFooter() {
            return loadMoreEnable && inner.getItemCount() > 0;
        }

        /** Adds or removes the footer row when its visibility rule changes. */
        void syncFooter() {
            boolean show = hasFooter();
            if (show == footerShown) {
                return;
            }
            footerShown = show;
            int position = inner.getItemCount();
            if (show) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerShown ? 1 : 0);
        }

        private boolean isFooter(int position) {
            return footerShown && position == inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(holderView);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).attachFooter();
                return;
            }
            inner.onBindViewHolder(holder, position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).attachFooter();
                return;
            }
            inner.onBindViewHolder(holder, position, payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // The footer takes a whole row of a grid.
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                previousLookup = old;
                ownLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isFooter(position)) {
                            return grid.getSpanCount();
                        }
                        return old == null ? 1 : old.getSpanSize(position);
                    }
                };
                grid.setSpanSizeLookup(ownLookup);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (ownLookup != null && previousLookup != null && manager instanceof GridLayoutManager
                    && ((GridLayoutManager) manager).getSpanSizeLookup() == ownLookup) {
                ((GridLayoutManager) manager).setSpanSizeLookup(previousLookup);
            }
            ownLookup = null;
            previousLookup = null;
        }
    }

    /** Row that hosts the single footer view. */
    private class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }

        void attachFooter() {
            ViewParent parent = mFooterView.getParent();
            if (parent == itemView) {
                return;
            }
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mFooterView);
            }
            ((FrameLayout) itemView).addView(mFooterView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Default footer: a small spinner with "正在加载..." while loading, or only the given text at
     * the end of the list or after an error.
     */
    private static class SimpleFooterView extends BaseFooterView {
        private final ProgressBar progressBar;
        private final TextView textView;

        SimpleFooterView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            int padding = (int) (12 * density);
            row.setPadding(0, padding, 0, padding);
            progressBar = new ProgressBar(context);
            int size = (int) (20 * density);
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(size, size);
            barParams.rightMargin = (int) (8 * density);
            row.addView(progressBar, barParams);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#999999"));
            row.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            onLoadingMore();
        }

        @Override
        public void onNoMore(CharSequence noMoreDate) {
            progressBar.setVisibility(GONE);
            textView.setText(noMoreDate);
        }

        @Override
        public void onLoadingMore() {
            progressBar.setVisibility(VISIBLE);
            textView.setText("正在加载...");
        }

        @Override
        public void onError(CharSequence error) {
            progressBar.setVisibility(GONE);
            textView.setText(error);
        }

        @Override
        public void onNetChange(boolean isConnect) {
            if (!isConnect) {
                onError("网络不可用");
            }
        }
    }
}
