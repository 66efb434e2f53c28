/*
 * Tracks the application's activities through one Application lifecycle callback. It keeps the
 * created activities in order, the task of the latest main, host or entry activity, and whether
 * any activity is started. register installs ForegroundCallbacks once. Its create and destroy
 * hooks maintain the list, and its start and stop hooks count started activities, setting the
 * static foreground flag and pushing ACTIVE or INACTIVE to listeners when the count leaves or
 * returns to zero. getForegroundActivity then searches the list for the newest usable activity in
 * the remembered task.
 */
package app.config5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessActivityApi;
import com.didi.sdk.tools.utils.ActivityStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p>应用生命周期管理类</p>
 *
 */
public class ActivityLifecycleManager {

    public static final String TAG = "ActivityLifecycleManager";
    public static boolean foreground = false;
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and listeners may be
     * added or removed while a notification runs.
     */
    public Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
    public static final int NO_TASK = -1;
    /**
     * Starts at 0, which matches neither ACTIVE nor INACTIVE, so isActive and isInactive both
     * return false until the first notifyState.
     */
    public int state;
    public ForegroundCallbacks callbacks;
    /**
     * Activities in creation order, appended on create and removed on destroy;
     * getForegroundActivity walks it from the end so the newest match wins.
     */
    public List<Activity> activities = new CopyOnWriteArrayList<>();

    /**
     * Volatile so a read from any thread sees the task id last written by the lifecycle callbacks;
     * NO_TASK until a main, host or entry activity is created.
     */
    public volatile int foregroundTaskId = NO_TASK;

    /**
     * The marker is ignored; the singleton passes null and this just runs the no-arg constructor.
     */
    public ActivityLifecycleManager(ReservedHolderTwo marker) {
        this();
    }

    public static ActivityLifecycleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded on the first getInstance call, so class
         * initialisation makes creation lazy and single.
         */
        public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager(null);
    }

    public synchronized void register(Application application) {
        // Checked under the method lock so a second call does not register another callback, which
        // would record each activity twice and notify listeners twice.
        if (callbacks != null) {
            return;
        }
        callbacks = new ForegroundCallbacks(null);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Nullable
    public List<Activity> getActivities() {
        // Returns the live list itself, so callers see later additions and removals.
        return activities;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public boolean isActive() {
        return state == LifecycleListener.ACTIVE;
    }

    public boolean isInactive() {
        return state == LifecycleListener.INACTIVE;
    }

    public final void notifyState(int state) {
        // The state is stored before listeners run so a listener calling isActive sees the new
        // value; looping over a copy keeps listeners that add or remove themselves from disturbing
        // the loop.
        this.state = state;
        List<LifecycleListener> liveListeners = new ArrayList<>(listeners);
        for (LifecycleListener listener : liveListeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * 获取正在显示的模块
     */
    @Nullable
    public Activity getForegroundActivity() {
        // Read the volatile field once so the whole scan uses one task id.
        int taskId = foregroundTaskId;
        if (taskId == NO_TASK) {
            return null;
        }
        if (!activities.isEmpty()) {
            // Newest first: with [A, B, C] all in the task, C is returned unless it is the
            // excluded class or reported unavailable, then B, then A; no match gives null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity mainActivity = activities.get(i);
                if (mainActivity.getTaskId() == taskId &&
                        !(mainActivity.getClass() == BusinessActivityApi.getInstance().getExcludedActivityClass()) &&
                        !ActivityStateUtil.isUnavailable(mainActivity)) {
                    return mainActivity;
                }
            }
        }
        return null;
    }

    public void addListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public interface LifecycleListener {

        int INACTIVE = 0x00000002;
        int ACTIVE = 0x00000001;

        void onStateChanged(int state);

    }

    public ActivityLifecycleManager() {
    }

    public class ForegroundCallbacks extends ActivityLifecycleAdapter {
        /**
         * Started activities minus stopped ones, changed by one on each start and stop.
         */
        public int mCount = 0;

        public ForegroundCallbacks(ReservedHolderOne marker) {
            this();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            // Every created activity is recorded; the foreground task moves only if this is a
            // main, host or entry activity.
            ActivityLifecycleManager.getActivityList(ActivityLifecycleManager.this).add(activity);
            ActivityLifecycleManager.updateForegroundTask(ActivityLifecycleManager.this, activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            ActivityLifecycleManager.getActivityList(ActivityLifecycleManager.this).remove(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // 构造的日志文本未被使用
            new StringBuilder().append("onActivityStarted ").append(activity.getClass().getSimpleName())
                    .append(", mCount = ").append(mCount);
            // Post-increment tests the old value, so only 0 to 1 sends ACTIVE. Example: A starts
            // (0→1, ACTIVE), B starts (1→2), A stops (2→1), B stops (1→0, INACTIVE).
            if (mCount++ == 0) {
                setForeground(true);
                applyState(ActivityLifecycleManager.this, LifecycleListener.ACTIVE);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            // 构造的日志文本未被使用
            new StringBuilder().append("onActivityStopped ").append(activity.getClass().getSimpleName())
                    .append(", mCount = ").append(mCount);
            // Post-decrement tests the old value, so only the 1 to 0 step sets background and
            // sends INACTIVE.
            if (1 == mCount--) {
                setForeground(false);
                applyState(ActivityLifecycleManager.this, LifecycleListener.INACTIVE);
            }
        }

        public ForegroundCallbacks() {
            super(null);
        }
    }

    public final void updateForegroundTask(Activity activity) {
        BusinessActivityApi utils = BusinessActivityApi.getInstance();
        // Other activities are listed but leave the task id unchanged, and this method never sets
        // it back to NO_TASK.
        if (utils.isMainActivity(activity) || utils.isHostActivity(activity)
                || utils.isEntryActivity(activity)) {
            int taskId = activity.getTaskId();
            if (taskId != foregroundTaskId) {
                foregroundTaskId = taskId;
            }
        }
    }

    /**
     * Static forwarders through which ForegroundCallbacks reaches the outer instance's list, task
     * update, foreground flag and listener notification.
     */
    public static List getActivityList(ActivityLifecycleManager manager) {
        return manager.activities;
    }

    public static void updateForegroundTask(ActivityLifecycleManager manager,
                                            Activity activity) {
        manager.updateForegroundTask(activity);
    }

    public static void setForeground(boolean f) {
        foreground = f;
    }

    public static void applyState(ActivityLifecycleManager manager, int state) {
        manager.notifyState(state);
    }

    /**
     * Empty implementation of every callback so subclasses override only the hooks they need.
     */
    public static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        public ActivityLifecycleAdapter(ReservedHolderThree marker) {
            this();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        public ActivityLifecycleAdapter() {
        }
    }

}
