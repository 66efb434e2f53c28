/*
 * Each framework callback runs the superclass first, then forwards the same arguments under the
 * callback's name to ReflectiveLifecycleDispatcher; onTerminate is the one that dispatches before
 * calling the superclass. The static instance is set in the constructor, so getInstance and
 * getAppContext return it as soon as the framework creates the application, though it has no base
 * context until attachBaseContext runs. The remaining methods answer ApplicationHost and app
 * queries from the activity manager and package manager.
 */
package com.peltelin.driver.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ForegroundMonitor;

import java.util.List;

import app.config5.ReflectiveLifecycleDispatcher;

/**
 * The app's Application and the host of its ApplicationLifecycleListener services: each step of
 * its life goes, through ReflectiveLifecycleDispatcher, to DriverApplicationLifecycleListener in
 * this package, which hands it on to every listener that ServiceLoader finds.
 */
public class DriverApplication extends Application implements ApplicationHost {
    private static DriverApplication instance;

    /**
     * Activities between onResume and onPause (kept by DriverApplicationLifecycleListener).
     */
    public int activityCount;

    public DriverApplication() {
        instance = this;
    }

    public static DriverApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Dispatched after super, so listeners receive an application whose base context is
        // already attached.
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onAttachBaseContext", this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Counts the started screens from the first one on, so isForeground is right when first asked.
        ForegroundMonitor.getInstance();
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onCreate", this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onConfigurationChanged", this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onLowMemory", this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onTrimMemory", this, level);
    }

    @Override
    public void onTerminate() {
        // Dispatched before super, the reverse of the order used by the other callbacks.
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onTerminate", this);
        super.onTerminate();
    }

    /**
     * The app ends its own process (RawActivity.exitApp): the listeners' last step.
     */
    public void onProcessExit() {
        ReflectiveLifecycleDispatcher.getInstance().dispatch("onProcessExit", this);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager and a null process list both end in the null return below.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            // Entries are matched by pid, so the entry found is this process even when the package
            // runs several processes.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isMainProcess() {
        ActivityManager.RunningAppProcessInfo info = getProcessInfo();
        // A null process info counts as the main process. Otherwise the process name must equal
        // the package name, so a process named "pkg:push" is not main.
        return info == null || getPackageName().equals(info.processName);
    }

    public boolean isRunningInForeground() {
        return activityCount > 0;
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Empty string when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 fetch only the basic package info.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
