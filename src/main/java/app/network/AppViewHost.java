/*
 * Keeps a set of floating views attached to whichever activity is in the foreground by moving them
 * on each resume and pause, using a lifecycle callback registered on the application. The views
 * and their layout params live in the shared viewManager. show and hide are posted to the main
 * thread. getActivity reports the activity last resumed, or null once it has paused.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.Map;

import org.osgi.framework.launch.Framework;

import app.ui.ViewHost;

/**
 * 窗口视图管理
 *
 */
public class AppViewHost implements ViewHost {
    public final Application application;
    public final Framework framework;
    public final Handler handler;
    public final FloatingViewManager viewManager;

    public Activity activity;

    public AppViewHost(Application application, Framework framework) {
        this.application = application;
        this.framework = framework;
        // Bound to the main looper so that runnables posted by show and hide run on the UI thread
        // whichever thread calls them.
        this.handler = new Handler(Looper.getMainLooper());
        // Built on the window service obtained from the application context, so the manager is not
        // tied to any single activity.
        this.viewManager = new FloatingViewManager(
                (WindowManager) com.peltelin.driver.util.SystemUtil.getSystemService(application, Context.WINDOW_SERVICE));
        // The callbacks fire for every activity of the application, and each constructed host
        // registers its own listener.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) {
                // Stays set until the next pause; getActivity returns null between a pause and the
                // following resume.
                AppViewHost.this.activity = activity;
                Iterator<Map.Entry<View, ViewGroup.LayoutParams>> iterator =
                        viewManager.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<View, ViewGroup.LayoutParams>	entry = iterator.next();
                    // Each managed view is attached to the new activity's content with its stored
                    // layout params. This relies on the previous activity's pause having already
                    // detached it, since a view can have only one parent.
                    activity.addContentView(entry.getKey(), entry.getValue());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // remove all views from old activity
                Iterator<Map.Entry<View, ViewGroup.LayoutParams>> iterator =
                        viewManager.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<View, ViewGroup.LayoutParams>	entry = iterator.next();
                    View view = entry.getKey();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    // Detaching here is what lets the next resumed activity add the same views
                    // again.
                    parent.removeView(view);
                }
                AppViewHost.this.activity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }

        });
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public ViewManager getViewManager() {
        return viewManager;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void hide() {
        handler.post(new Runnable() {
                @Override
                public void run() {
                    viewManager.hideAll();
                }
            });
    }

    @Override
    public void show() {
        handler.post(new Runnable() {
                @Override
                public void run() {
                    viewManager.showAll();
                }
            });
    }
}
