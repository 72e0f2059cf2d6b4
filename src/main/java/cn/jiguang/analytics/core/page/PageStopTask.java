/*
 * Behaves the same as PagePauseTask; it only gives that run another type.
 */
package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 进程结束前（onStop）运行：保存还在进行的页面停留
 */
final class PageStopTask extends PagePauseTask {

    PageStopTask(PageTracker tracker, Context context) {
        super(tracker, context);
    }
}
