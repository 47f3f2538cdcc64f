/*
 * Keeps a process-wide list of activities in the order they were registered, so all of them can be
 * finished at once or the newest live one found. prune drops finishing or destroyed entries before
 * every add and every lookup. finshAllActivities finishes the rest and empties the list.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的页面,退出登录等场景一次全部关闭。
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        prune();
        activities.add(activity);
    }

    /**
     * Activities already finishing are skipped, so finish is never called on them twice.
     */
    public synchronized void finshAllActivities() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    /**
     * 最上层(最后打开且未关闭)的页面,没有时为 null
     */
    synchronized Activity top() {
        prune();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private void prune() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
    }
}
