/*
 * A Runnable that hands its tracker and context to PageTracker.savePageDurations; subclasses reuse
 * this run unchanged. Any Exception is printed and swallowed, so it does not escape run.
 */
package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 页面onPause后运行：把记下的页面停留并入缓存报告并保存
 */
class PagePauseTask implements Runnable {

    private final PageTracker tracker;
    private final Context context;

    PagePauseTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PageTracker.savePageDurations(tracker, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
