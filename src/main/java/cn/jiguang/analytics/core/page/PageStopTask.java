package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 进程结束前（onStop）运行：保存还在进行的页面停留
 */
final class PageStopTask implements Runnable {

    private final PageTracker tracker;
    private final Context context;

    PageStopTask(PageTracker tracker, Context context) {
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
