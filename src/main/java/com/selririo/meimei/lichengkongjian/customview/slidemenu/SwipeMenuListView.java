/*
 * MenuAdapter puts each of the caller's row views into a reused SwipeMenuLayout and rebuilds that
 * row's menu only when its generation differs from mMenuGeneration. dispatchTouchEvent tracks each
 * gesture in a small state machine. On DOWN it picks the touched row, or swallows the whole
 * gesture to close an open row. On MOVE it chooses between a horizontal swipe, which cancels the
 * list's own handling, and a vertical scroll. On UP or CANCEL it settles the row open or closed.
 * The single field mOpenRow is shared by the touch code, the button callback and getView, and each
 * of them clears it when that row closes or is reused.
 */
package com.selririo.meimei.lichengkongjian.customview.slidemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows hide a menu of buttons (built by the SwipeMenuCreator) behind their right
 * edge. Swiping a row to the left uncovers its menu; tapping a button calls the
 * OnMenuItemClickListener with the row's position and the button's index, then closes the menu.
 * While a menu is open, a touch anywhere else closes it. Without a creator it is a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    /**
     * A tap on a menu button: position is the row's adapter position, index the button's place
     * in the menu.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Per-gesture state. It is IDLE until a move passes the touch slop. It then becomes SWIPING
     * for a mostly horizontal move on a row with a menu, or SCROLLING for a vertical move.
     */
    private static final int TOUCH_IDLE = 0;
    private static final int TOUCH_SWIPING = 1;
    private static final int TOUCH_SCROLLING = 2;

    private SwipeMenuCreator mMenuCreator;
    /** Bumped by setMenuCreator, so rows built with an older creator rebuild their menu. */
    private int mMenuGeneration;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * mOpenRow is the row left open after a swipe. mTouchRow is the row under the current
     * gesture's DOWN, kept only if it has a menu.
     */
    private SwipeMenuLayout mOpenRow;
    private SwipeMenuLayout mTouchRow;
    private int mTouchState = TOUCH_IDLE;
    /** The current gesture only closed an open menu; it goes no further. */
    private boolean mSwallowGesture;
    private float mDownX;
    private float mDownY;
    /**
     * The row's offset when the swipe began, so a swipe that starts on an open row continues from
     * its open position.
     */
    private int mStartOffset;
    /**
     * Distance in pixels a move must exceed before it counts as a swipe or a scroll.
     */
    private final int mTouchSlop;

    private final SwipeMenuLayout.OnMenuClick mRowMenuClick = new SwipeMenuLayout.OnMenuClick() {
        @Override
        public void onClick(SwipeMenuLayout row, int index) {
            int position = row.getPosition();
            SwipeMenu menu = row.getMenu();
            // The row closes and stops being the open row before the listener runs.
            row.smoothClose();
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
            }
        }
    };

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        // Passes the platform's list style, so attributes resolve as for a plain ListView.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Snaps shut without animation, since the old adapter's rows are about to be replaced.
        closeOpenRow(false);
        // A null adapter stays null so super clears the list; any other adapter is wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        // Bumping the counter makes every row's stored generation stale, so each row rebuilds its
        // menu in its next getView.
        mMenuGeneration++;
        closeOpenRow(false);
        // Rows already on screen get their menus at the next layout.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).notifyChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    private void closeOpenRow(boolean smooth) {
        if (mOpenRow != null) {
            if (smooth) {
                mOpenRow.smoothClose();
            } else {
                mOpenRow.closeNow();
            }
            mOpenRow = null;
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // A child that is not a SwipeMenuLayout gives null and is never swiped.
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each DOWN starts a fresh gesture and clears what the previous one left.
                mTouchState = TOUCH_IDLE;
                mSwallowGesture = false;
                SwipeMenuLayout row = rowAt(mDownX, mDownY);
                if (mOpenRow != null) {
                    // Only the uncovered buttons of the open row take touches; anything else
                    // closes the menu.
                    if (row != mOpenRow || !row.isInMenu(mDownX - row.getLeft())) {
                        // Returning true without calling super keeps the DOWN from the list, so
                        // this touch neither scrolls nor clicks a row.
                        closeOpenRow(true);
                        mSwallowGesture = true;
                        return true;
                    }
                }
                // A tap on the open row's buttons also reaches here, and its DOWN goes on to super
                // so the button gets its click.
                mTouchRow = row != null && row.hasMenu() ? row : null;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mSwallowGesture) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mTouchState == TOUCH_SWIPING) {
                    // The offset grows as the finger moves left: from a start offset of 0, dx -150
                    // gives 150, which the row then clamps.
                    mTouchRow.setOffsetNow((int) (mStartOffset - dx));
                    return true;
                }
                if (mTouchState == TOUCH_IDLE && mTouchRow != null) {
                    // The horizontal distance must pass the slop and also beat the vertical one.
                    // Example: dx -20 and dy 5 with a slop of 16 start a swipe.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mTouchState = TOUCH_SWIPING;
                        mStartOffset = mTouchRow.getOffset();
                        // The list and the row's views forget this gesture: no scroll, no click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // Sent through super so ListView and the touched child receive the cancel.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // Keeps an enclosing scrolling parent from taking over the horizontal
                        // move.
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        // Applied now, so the row moves on the same event that started the swipe.
                        mTouchRow.setOffsetNow((int) (mStartOffset - dx));
                        return true;
                    } else if (Math.abs(dy) > mTouchSlop) {
                        // SCROLLING lasts for the rest of this gesture, so a later sideways move
                        // cannot start a swipe.
                        mTouchState = TOUCH_SCROLLING;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mSwallowGesture) {
                    // A swallowed gesture's UP or CANCEL never reaches super, just like its DOWN.
                    mSwallowGesture = false;
                    return true;
                }
                // Example: a 380-pixel menu opens when released at offset 191 or more. A CANCEL
                // always slides the row back.
                if (mTouchState == TOUCH_SWIPING) {
                    mTouchState = TOUCH_IDLE;
                    SwipeMenuLayout row = mTouchRow;
                    mTouchRow = null;
                    // Past half the menu's width it opens, otherwise it slides back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && row.getOffset() > row.getMenuWidth() / 2) {
                        row.smoothOpen();
                        // Any other open row was closed on DOWN, so this row is now the only open
                        // one.
                        mOpenRow = row;
                    } else {
                        row.smoothClose();
                        if (mOpenRow == row) {
                            mOpenRow = null;
                        }
                    }
                    // Not passed to super, since the list already got a cancel when the swipe
                    // began.
                    return true;
                }
                // Gestures that were not swipes end in the list's own handling, such as a row
                // click.
                mTouchState = TOUCH_IDLE;
                mTouchRow = null;
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Wraps each of the caller's rows in a SwipeMenuLayout carrying its menu; everything else is
     * the caller's adapter unchanged.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;
        private final android.database.DataSetObservable mObservable =
                new android.database.DataSetObservable();
        /**
         * Passes the caller's change events on to this wrapper's own observers.
         */
        private final DataSetObserver mInnerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                mObservable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                mObservable.notifyInvalidated();
            }
        };
        /** Observers of this wrapper; the caller's adapter is watched only while there are any. */
        private int mObserverCount;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        void notifyChanged() {
            mObservable.notifyChanged();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
            // The first observer hooks this wrapper to the caller's adapter, and the last one to
            // leave unhooks it. While no observer is registered, the wrapper holds no registration
            // on the caller.
            if (mObserverCount++ == 0) {
                mAdapter.registerDataSetObserver(mInnerObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
            // The count assumes each observer unregisters exactly once for each time it
            // registered.
            if (--mObserverCount == 0) {
                mAdapter.unregisterDataSetObserver(mInnerObserver);
            }
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any convertView that is not a SwipeMenuLayout is ignored, and a new row is built.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            // The caller gets back its own earlier row view, taken out of the reused wrapper, so
            // its recycling works unchanged.
            View content = mAdapter.getView(position, row == null ? null : row.getContentView(), parent);
            if (row == null) {
                row = new SwipeMenuLayout(getContext(), mRowMenuClick);
            }
            row.setContentView(content);
            // Menus are rebuilt only for a new row or after setMenuCreator, not on every bind, and
            // the creator is not given the position.
            if (row.getMenuGeneration() != mMenuGeneration) {
                SwipeMenu menu = null;
                if (mMenuCreator != null) {
                    menu = new SwipeMenu(getContext());
                    mMenuCreator.create(menu);
                }
                row.setMenu(menu, mMenuGeneration);
            }
            // An open row stays open only when it is rebound to the same position, e.g. during a
            // relayout; in any other case it closes at once.
            if (row.getPosition() != position || row != mOpenRow) {
                // A recycled row shows its new item closed.
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
                row.closeNow();
            }
            // Stored after the check above, which compares against the row's previous position.
            row.setPosition(position);
            return row;
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so ListView recycles a row only into an item of
            // the same caller type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
