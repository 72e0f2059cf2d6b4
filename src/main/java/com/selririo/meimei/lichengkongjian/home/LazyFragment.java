package com.selririo.meimei.lichengkongjian.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base for pager pages that load their data only once they are shown. isVisible follows the user
 * visible hint the pager sets (and the hidden state of a show/hide transaction); every change to
 * visible calls lazyLoad, which the subclass guards with its own "view ready" and "first time"
 * flags, since the hint can arrive before or after onCreateView.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * True while the page is the one the user sees.
     */
    protected boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment outside a pager keeps the default hint (true); a pager sets false on the
        // pages it is not showing before they are added.
        isVisible = getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
