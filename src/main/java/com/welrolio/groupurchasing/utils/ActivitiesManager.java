/*
 * A process-wide list of activities: entries are added on push and removed on pop, and
 * popSpecialActivity uses the list to finish every open instance of one class.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已打开页面的栈：页面创建时压入，销毁时移除；可关闭某一类的全部页面。
 */
public class ActivitiesManager {

    private static ActivitiesManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivitiesManager() {
    }

    public static synchronized ActivitiesManager getInstance() {
        if (instance == null) {
            instance = new ActivitiesManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes only the first matching entry, so an activity pushed twice stays in the list
        // once.
        activities.remove(activity);
    }

    /**
     * 关闭栈中这一类的所有页面
     */
    public void popSpecialActivity(Class<?> cls) {
        // The iterator's remove drops entries during the loop without a
        // ConcurrentModificationException. Matching is on the exact class, so subclasses are left
        // open.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
