/*
 * A Runnable that holds a tracker and context and passes both to PageTracker.checkSession when
 * run; PageResumeTask inherits this run. Exceptions are printed and swallowed instead of being
 * thrown from run.
 */
package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 页面onResume后在统计线程上运行：判断是否开始新会话，是则上报会话和缓存的页面停留
 */
class PageStartTask implements Runnable {

    private final PageTracker tracker;
    private final Context context;

    PageStartTask(PageTracker tracker, Context context) {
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
