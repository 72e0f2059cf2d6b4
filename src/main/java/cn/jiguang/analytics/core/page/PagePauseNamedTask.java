/*
 * Adds no behaviour of its own: its run is PagePauseTask's, with the same tracker and context.
 */
package cn.jiguang.analytics.core.page;

import android.content.Context;

/**
 * 按名字记录的页面结束（onPauseWithName）后运行：保存页面停留
 */
final class PagePauseNamedTask extends PagePauseTask {

    PagePauseNamedTask(PageTracker tracker, Context context) {
        super(tracker, context);
    }
}
