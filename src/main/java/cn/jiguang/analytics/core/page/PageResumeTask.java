/*
 * Adds nothing to PageStartTask: running it calls PageTracker.checkSession with the same tracker
 * and context.
 */
package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 按名字记录的页面开始（onResumeWithName）后运行：判断是否开始新会话
 */
final class PageResumeTask extends PageStartTask {

    PageResumeTask(PageTracker tracker, Context context) {
        super(tracker, context);
    }
}
