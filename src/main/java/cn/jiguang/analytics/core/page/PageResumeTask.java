package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 按名字记录的页面开始（onResumeWithName）后运行：判断是否开始新会话
 */
final class PageResumeTask implements Runnable {

    private final PageTracker tracker;
    private final Context context;

    PageResumeTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PageTracker.checkSession(tracker, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
