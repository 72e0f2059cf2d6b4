/*
 * Keeps one process-wide list of open activities so screens can be closed by class or all at once.
 * Every access to the list holds the class lock. finishActivity and exit walk a snapshot copy and
 * call finish outside the lock, so an activity that removes itself while finishing cannot disturb
 * the loop.
 */
package com.selririo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开着的Activity的栈（InterActivity创建时加入、finish时移除），用于按类关闭页面和退出应用
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    private ActivityManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        // The contains check keeps one entry per instance, so adding the same activity twice is
        // harmless.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 从栈中移除该类的实例（不关闭它们）
     */
    public static synchronized void removeActivity(Class<?> cls) {
        // Removing through the iterator lets matching entries drop out during the walk; the class
        // must match exactly, so subclass instances stay.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getClass().equals(cls)) {
                it.remove();
            }
        }
    }

    /**
     * 关闭该类的所有实例
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                removeSame(activity);
                // Instances already finishing are skipped so finish is not called on them twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭所有的Activity（退出应用）
     */
    public static void exit() {
        List<Activity> all = snapshot();
        synchronized (ActivityManager.class) {
            activities.clear();
        }
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(activities);
    }

    private static synchronized void removeSame(Activity activity) {
        activities.remove(activity);
    }
}
