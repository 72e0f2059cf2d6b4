/*
 * An immutable pair of a page name and a stay length; the constructor keeps both values as given,
 * with no checks.
 */
package cn.jiguang.analytics.core.page;

/**
 * 一次页面停留：页面名（Activity类名或调用者给的名字）和停留秒数
 */
public class PageDuration {

    final String name;
    final long duration;

    public PageDuration(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    /** 秒 */
    public long getDuration() {
        return duration;
    }
}
