/*
 * Binds and releases the four view fields of ActivityMyLove. inject looks up each field by
 * resource id in source through the finder and casts it to the field's type; findRequiredView
 * fails if a view is missing.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;

public class ActivityMyLove$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ActivityMyLove target, Object source) {
    target.tvTtitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.yijianshiyi = (Button) finder.findRequiredView(source, R.id.yijianshiyi, "field 'yijianshiyi'");
    target.mSwipeRecyclerView = (SwipeRecyclerView) finder.findRequiredView(source, R.id.swipeRecyclerView, "field 'mSwipeRecyclerView'");
  }

  /**
   * Nulls the same four fields that inject set, so the activity no longer holds those views.
   */
  public static void reset(com.selririo.meimei.lichengkongjian.mine.ActivityMyLove target) {
    target.tvTtitle = null;
    target.ivBack = null;
    target.yijianshiyi = null;
    target.mSwipeRecyclerView = null;
  }
}
