/*
 * Waits for one pre-draw pass, when the layout has been measured, and then sizes a loading or
 * error hint view for a region of an activity's layout. The region comes from an OverideLayout in
 * the root view, which maps each code type to a start and an end view id name. The hint spans from
 * the bottom of the start view to the top of the end view, or to the root's bottom when the end is
 * "0", or the whole root when both are "0". Shown views are recorded in the activity's
 * filterRootView_errorView map, keyed by the filter's hashCode plus class name. That record stops
 * a second view of the same kind.
 */
package com.elranor.exception;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.utils.LogcatHelper;

public class MypreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public ViewGroup rootView;
	public boolean isTransparence;
	public CodeTypeObject codeTypeObject;
	public BaseRequestFilterLayer filter;
	RelativeLayout.LayoutParams params;
	public BaseParentActivity activity;

	public MypreDrawListener(ViewGroup rootView, boolean isTransparence,
			CodeTypeObject codeTypeObject, BaseRequestFilterLayer filter,
			BaseParentActivity activity) {
		init(rootView, isTransparence, codeTypeObject, filter, activity);

	}

	@Override
	public boolean onPreDraw() {
		// Removed first so it runs only once; returning false cancels this drawing pass, so the
		// next pass uses the new layout params.
		rootView.getViewTreeObserver().removeOnPreDrawListener(this);
		showOverideView(rootView, isTransparence, codeTypeObject, filter);

		// A touch listener that returns true consumes every touch on the hint view, so those
		// touches go no further.
		codeTypeObject.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		BaseParentActivity.OverideParams params = activity.filterRootView_errorView.get(filter
				.hashCode() + filter.getClass().getName());
		if (params != null) {
			// params is read after showOverideView so a record it just made is seen; the retry
			// click is wired only when that record has errorState and haveRefreshButton is true.
			if (params.errorState && codeTypeObject.haveRefreshButton) {
				refresh(filter);
			}
		}
		return false;
	}

	public void init(ViewGroup rootView, boolean isTransparence,
			CodeTypeObject codeTypeObject, BaseRequestFilterLayer filter,
			BaseParentActivity activity) {
		this.rootView = rootView;
		this.isTransparence = isTransparence;
		this.codeTypeObject = codeTypeObject;
		this.filter = filter;
		this.activity = activity;
		this.params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	/***
	 * 显示ErrorView
	 */
	public void showOverideView(ViewGroup rootView, boolean isTransparence,
			CodeTypeObject codeTypeObject, BaseRequestFilterLayer filter) {
		// Nothing is sized or recorded once filter.requestDone is true.
		if (filter.requestDone) {
			return;
		}
		final BaseParentActivity.OverideParams params = activity.filterRootView_errorView
				.get(filter.hashCode() + filter.getClass().getName());
		// An existing record blocks a second view of the same kind: error views check errorState
		// and loading views check loadingViewState.
		if (params != null) {
			if (!codeTypeObject.shortShowView) {// 如果不是显示loading框
				if (params.errorState) {
					return;
				}
			} else {
				if (params.loadingViewState) {
					return;
				}
			}
		}

		String[] idChar = getIdChar();
		if (idChar == null) {
			return;
		}
		// No_Start and No_End are both "0", so an attribute of "0-0" covers the whole root with
		// MATCH_PARENT.
		if (idChar[0].equals(OverideLayout.No_Start)
				&& (idChar[1].equals(OverideLayout.No_End))) {
			codeTypeObject.view.setLayoutParams(this.params);
			if (codeTypeObject.shortShowView && isTransparence) {
				codeTypeObject.view.setBackgroundColor(Color.TRANSPARENT);
			}
			recordOverideParamsInfo(params);

		} else {
			int idStart = activity.getResources().getIdentifier(idChar[0],
					"id", activity.getPackageName());
			int idEnd = activity.getResources().getIdentifier(idChar[1], "id",
					activity.getPackageName());
			// getIdentifier returns 0 for an unknown name, so an unresolvable start id shows
			// nothing.
			if (idStart == 0) {
				return;
			}
			int[] locationStart = getLocationOnScreen(idStart);
			View startView = rootView.findViewById(idStart);
			if (startView == null) {
				return;
			}
			int startViewMeasureHeight = startView.getMeasuredHeight();

			if (idChar[1].equals(OverideLayout.No_End)) {
				int[] locationParent = new int[2];
				rootView.getLocationOnScreen(locationParent);
				// Computed in screen coordinates. For example, a root top of 100 and measured
				// height of 1000 gives a bottom of 1100. A start view at 300 that is 200 tall then
				// leaves a height of 1100 - 500 = 600.
				int parentHeight = rootView.getMeasuredHeight()
						+ locationParent[1];
				int height = parentHeight
						- (locationStart[1] + startViewMeasureHeight);
				this.params.height = height;
				// The hint starts right under the start view, at its top within its parent plus
				// its measured height.
				this.params.topMargin = startView.getTop() + startViewMeasureHeight;
				codeTypeObject.view.setLayoutParams(this.params);
				if (codeTypeObject.shortShowView && isTransparence) {
					codeTypeObject.view.setBackgroundColor(Color.TRANSPARENT);
				}
				recordOverideParamsInfo(params);
				return;
			}
			if (idEnd == 0) {
				return;
			}
			int[] locationEnd = getLocationOnScreen(idEnd);
			if (locationEnd == null) {
				return;
			}
			// Gap from the start view's bottom to the end view's top; for example, an end view at
			// 900 with the start at 300 + 200 gives 400.
			int height = locationEnd[1]
					- (locationStart[1] + startViewMeasureHeight);
			this.params.height = height;
			this.params.topMargin = startView.getTop() + startViewMeasureHeight;
			codeTypeObject.view.setLayoutParams(this.params);
			if (codeTypeObject.shortShowView && isTransparence) {
				codeTypeObject.view.setBackgroundColor(Color.TRANSPARENT);
			}
			recordOverideParamsInfo(params);
		}

	}

	/**
	 * 把显示的loading或错误view记录起来
	 * 
	 * @param params
	 */
	public void recordOverideParamsInfo(BaseParentActivity.OverideParams params) {
		if (params == null) {
			// A new record is made when none exists for this filter; the put below stores it under
			// the same hashCode-plus-class-name key.
			params = activity.new OverideParams();
		}
		params.filter = filter;
		params.rootView = rootView;
		if (codeTypeObject.shortShowView) {
			params.addLoadingView(codeTypeObject.view);
		} else {
			params.addErrorView(codeTypeObject.view);
		}
		activity.filterRootView_errorView.put(filter.hashCode()
				+ filter.getClass().getName(), params);
	}

	public void refresh(final BaseRequestFilterLayer filter) {
		// The default buttonId of -1 matches no view, so an unset id logs the error instead of
		// wiring a click.
		View view = codeTypeObject.view.findViewById(codeTypeObject.buttonId);
		if (view == null) {
			LogcatHelper
					.showError("在ProcessCodeType中看下错误页面的button id 是不是写错了");
		} else {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					filter.errorRefresh();
				}
			});
		}
	}

	public String[] getIdChar() {
		// The placeholder must carry the id name ol_overideLayout; without that resource null is
		// returned and nothing is shown.
		int idRoot = activity.getResources().getIdentifier("ol_overideLayout",
				"id", activity.getPackageName());
		if (idRoot == 0) {
			return null;
		}
		OverideLayout overideViewLayout = (OverideLayout) rootView
				.findViewById(idRoot);
		// Keyed by codeType; a code with no attribute in the layout gives null and no hint.
		OverideLayout.IdMap idmap = overideViewLayout.idHashMap.get(codeTypeObject.codeType);
		if (idmap == null) {
			return null;
		}
		return new String[] { idmap.startId, idmap.endId };
	}

	/**
	 * Returns null when no view with this id is under rootView.
	 */
	public int[] getLocationOnScreen(int id) {
		View view = rootView.findViewById(id);
		if (view == null) {
			return null;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

}
