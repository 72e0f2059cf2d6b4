/*
 * Base activity that keeps, per request filter, a record of a container view and the error and
 * loading overlays added to it, so later calls can take them off again. addOverideLayout hands the
 * container to a MypreDrawListener, either waiting for the first pre-draw pass when the view has
 * no measured height yet or running it at once. removeLoadingLayout and removeErrorLayout find the
 * record in filterRootView_errorView by a key built from the filter. It also reports resume and
 * pause to MobclickAgent and shows full-width custom toasts.
 */
package com.elranor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elranor.exception.CodeTypeObject;
import com.elranor.exception.MypreDrawListener;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.utils.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 类描述:Activity基类
 */
public class BaseParentActivity extends FragmentActivity {
    /**
     * Keyed by filter.hashCode() joined to the filter's class name, e.g. hash 12345 and class a.B
     * give "12345a.B"; the remove methods build the same key.
     */
    public HashMap<String, OverideParams> filterRootView_errorView = new HashMap<>();

    /**
     * The two flags record whether each overlay is currently attached, so the activity's remove
     * methods skip overlays that were never added or are already gone.
     */
    public class OverideParams {
        public ViewGroup rootView;
        public BaseRequestFilterLayer filter;
        private View errorView;
        public View loadingView;
        public boolean errorState = false;
        public boolean loadingViewState = false;

        /**
         * errorState is cleared only when an error view was recorded; with a null errorView the
         * flag is left as it is.
         */
        public void removeErrorView() {
            if (errorView != null) {
                this.rootView.removeView(errorView);
                errorState = false;
            }
        }

        /**
         * The view is stored even when null, so after a null add removeErrorView does nothing.
         */
        public void addErrorView(View errorView) {
            this.errorView = errorView;
            if (errorView != null) {
                // The view is detached from rootView first because addView refuses a view that
                // already has a parent.
                if (errorView.getParent() != null) {
                    this.rootView.removeView(errorView);
                }
                this.rootView.addView(errorView);
                errorState = true;
            }
        }


        public void removeLoadingView() {
            if (loadingView != null) {
                this.rootView.removeView(loadingView);
                loadingViewState = false;
            }
        }

        public void addLoadingView(View loadingView) {
            this.loadingView = loadingView;
            if (loadingView != null) {
                if (loadingView.getParent() != null) {
                    this.rootView.removeView(loadingView);
                }
                this.rootView.addView(loadingView);
                loadingViewState = true;
            }
        }
    }

    /**
     * 设置自定义异常页面
     */
    public void addOverideLayout(ViewGroup view, boolean isTopLevel, CodeTypeObject codeTypeObject, BaseRequestFilterLayer filter) {
        if (view == null) {
            return;
        }
        // A height of 0 means the view has not been measured yet, so the work waits for the next
        // pre-draw pass; otherwise the listener runs immediately.
        if (view.getMeasuredHeight() == 0) {
            mypreDrawListener = new MypreDrawListener(view, isTopLevel, codeTypeObject, filter, this);
            view.getViewTreeObserver().addOnPreDrawListener(mypreDrawListener);
        } else {
            // The existing listener is reused and re-initialised with the new arguments, while the
            // zero-height branch above replaces it with a fresh one each time.
            if (mypreDrawListener == null) {
                mypreDrawListener = new MypreDrawListener(view, isTopLevel, codeTypeObject, filter, this);
            }
            mypreDrawListener.init(view, isTopLevel, codeTypeObject, filter, this);
            mypreDrawListener.onPreDraw();
        }
    }

    public MypreDrawListener mypreDrawListener;


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs each resume report to be paired with the pause report
        // in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * toast显示
     */
    public void showToast(Context context, View view, int duration) {
        CustomToast toast = new CustomToast(context);
        toast.setView(view);
        toast.setDuration(duration);
        // FILL_HORIZONTAL with zero offsets stretches the toast across the screen width.
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * 移除加载界面
     */
    public void removeLoadingLayout(BaseRequestFilterLayer filter) {
        // filter must not be null, since the key is built from its hashCode and class.
        OverideParams params = filterRootView_errorView.get(filter.hashCode() + filter.getClass().getName());
        if (params != null && params.loadingViewState) {
            params.removeLoadingView();
        }
    }

    /**
     * 移除错误界面
     */
    public void removeErrorLayout(BaseRequestFilterLayer filter) {
        OverideParams params = filterRootView_errorView.get(filter.hashCode() + filter.getClass().getName());
        if (params != null && params.errorState) {
            params.removeErrorView();
        }
    }
}
