/*
 * Tracks activities through weak references: push() on create, setCurrent() on resume, remove() on
 * destroy. The lookups skip activities that have been collected or are finishing, and finishAll()
 * closes every one still alive. All access to the list locks the single instance.
 */
package com.peltelin.driver.gsui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's living screens in the order they were created, and the one last resumed (the current
 * activity) until it is destroyed.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * The references are weak, so this list never keeps a destroyed screen in memory. Cleared
     * entries are pruned only inside remove().
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * This field is cleared only when the same activity is removed, or replaced by the next
     * resume.
     */
    private WeakReference<Activity> current;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void setCurrent(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // The same pass also drops entries whose activity has already been collected.
            if (a == null || a == activity) {
                it.remove();
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    /**
     * The activity last resumed, while it lives; null on a cold start.
     */
    public synchronized Activity getCurrentActivity() {
        Activity activity = current == null ? null : current.get();
        // A finishing activity counts as absent, so callers never get a screen that is closing.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /**
     * The activity created last that still lives.
     */
    public synchronized Activity getLastActivity() {
        // The scan runs from newest to oldest, so the first live, non-finishing entry is the most
        // recently pushed one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void finishAll() {
        List<Activity> living = new ArrayList<>();
        // The live activities are copied under the lock and finished after it is released, so no
        // lock is held while finish() runs, and a remove() never changes the list while it is
        // being iterated.
        synchronized (this) {
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null) {
                    living.add(activity);
                }
            }
        }
        for (Activity activity : living) {
            activity.finish();
        }
    }
}
