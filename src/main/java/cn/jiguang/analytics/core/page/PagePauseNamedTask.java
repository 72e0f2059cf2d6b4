package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 按名字记录的页面结束（onPauseWithName）后运行：保存页面停留
 */
final class PagePauseNamedTask implements Runnable {

    private final PageTracker tracker;
    private final Context context;

    PagePauseNamedTask(PageTracker tracker, Context context) {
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
