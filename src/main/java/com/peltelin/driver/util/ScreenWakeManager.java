/*
 * Keeps the screen lit and the lock screen off for driver work through one shared instance from
 * getInstance. Each reason to stay lit is a bit in wakeFlags: acquireWakeLock adds bits and holds
 * the wake lock, releaseWakeLock clears bits and lets the lock go only once none remain.
 * disableKeyguard turns the system lock screen off and registers activity callbacks, so the next
 * resumed activity calls restoreKeyguard, which re-enables it and unregisters them.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.sdk.DriverApplication;

/***
 * 统一管理点亮屏幕和熄灭屏幕的时机
 */
public final class ScreenWakeManager {

    /**
     * 接单期间屏幕不会息屏
     */
    public static final int FLAG_SCREEN_LIGHT_ORDER_SERVING = 1;

    /**
     * 接秒约单（报名）期间屏幕常亮
     */
    public static final int FLAG_SCREEN_LIGHT_FAST_ORDER = 1 << 1;

    /**
     * 司机在线状态屏幕常亮
     */
    public static final int FLAG_SCREEN_LIGHT_ONLINE_STATUS = 1 << 2;

    /**
     * 上下客保持常亮的标志
     */
    public static final int FLAG_SCREEN_LIGHT_SIGN_SITE_LIST = 1 << 3;

    /**
     * 广域单在等待司机确认的时候需要保持常亮的标志
     */
    public static final int FLAG_SCREEN_LIGHT_BROAD_ORDER = 1 << 4;

    /**
     * 息屏标志
     */
    public static final int FLAG_SCREEN_LIGHT_NONE = -1;

    public static ScreenWakeManager sInstance;

    /**
     * Keeps the screen bright, turns it on when acquired and leaves it on briefly after release.
     */
    public final PowerManager.WakeLock wakeLock;
    /**
     * Bitmask of FLAG_SCREEN_LIGHT_* reasons currently holding the wake lock.
     */
    public int wakeFlags = 0;
    /**
     * Set by disableKeyguard and cleared by restoreKeyguard, so non-null means the lock screen was
     * disabled here and not yet restored.
     */
    public KeyguardManager.KeyguardLock keyguardLock;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new ActivityLifecycleListener();

    /**
     * Needs DriverApplication.getInstance() ready, since the power service is fetched from it.
     */
    public ScreenWakeManager() {
        PowerManager powerManager = (PowerManager) DriverApplication.getInstance()
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "WakeLock");
    }

    /**
     * Synchronized so concurrent first calls still create just one manager and one wake lock.
     */
    public static synchronized ScreenWakeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenWakeManager();
        }

        return sInstance;
    }

    @SuppressWarnings("deprecation")
    public final void disableKeyguard() {
        // A call while a lock is held does nothing, so the callbacks are never registered twice.
        if (keyguardLock != null) {
            return;
        }

        KeyguardManager keyguardManager = (KeyguardManager) DriverApplication.getInstance()
                .getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager == null) {
            return;
        }
        String tag;
        if (Build.MANUFACTURER.toLowerCase().startsWith("moto")
                || Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
            tag = "Charge";
        } else {
            tag = "Tag For Debug";
        }

        //注册Activity生命周期的监听，在Activity恢复时重新启用系统锁屏
        DriverApplication.getInstance()
                .registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Callbacks are registered before the lock screen is disabled, so the next activity resume
        // runs restoreKeyguard and undoes this.
        keyguardLock = keyguardManager
                .newKeyguardLock(tag);
        //参数 tag 是一个标记，用于调试时标记谁占用锁屏
        keyguardLock.disableKeyguard();
        // 调用该方法 屏蔽系统的键盘锁功能
    }

    /**
     * Unregisters the callbacks and clears the lock so a later disableKeyguard can disable it
     * again; a no-op when nothing is held.
     */
    public final void restoreKeyguard() {
        if (keyguardLock != null) {
            DriverApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // 调用该方法 恢复系统键盘锁功能。
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    public void acquireWakeLock(int flags) {
        Logger2.getLogger().d("WakeLock.acquire()" + flags);
        Logger2.getLogger().f("WakeLock.acquire()" + flags);
        // Wake locks count acquisitions by default, so releasing first keeps a single hold and one
        // release in releaseWakeLock is enough to let the screen sleep.
        if (wakeLock.isHeld()) {
            wakeLock.release();
            Logger2.getLogger().d("WakeLock.release.acquire");
            Logger2.getLogger().f("WakeLock.release.acquire");
        }
        // Flags accumulate: acquire(1) then acquire(2) leaves 3.
        wakeFlags = wakeFlags | flags;
        wakeLock.acquire();
        Logger2.getLogger().d("WakeLock.acquire()");
        Logger2.getLogger().f("WakeLock.acquire()");
        Logger2.getLogger().d("acquireWakeLock WakeLock.mFlags" + wakeFlags);
        Logger2.getLogger().f("acquireWakeLock WakeLock.mFlags" + wakeFlags);
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) DriverApplication.getInstance()
                .getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 屏幕熄灭时禁用系统锁屏
     */
    public void wakeIfScreenOff() {
        // Touches only the lock screen; the wake lock is left alone.
        if (isScreenOn()) {
            return;
        }
        disableKeyguard();
    }

    public void releaseWakeLock(int flags) {
        Logger2.getLogger().d("WakeLock.release()" + flags);
        // FLAG_SCREEN_LIGHT_NONE (-1) clears every bit, since ~(-1) is 0. From 3, release(1)
        // leaves 2 and the lock stays held; release(2) leaves 0 and releases it.
        wakeFlags = wakeFlags & ~flags;
        if (wakeFlags == 0 && wakeLock.isHeld()) {
            wakeLock.release();
            Logger2.getLogger().d("WakeLock.release()");
            Logger2.getLogger().f("WakeLock.release()");
        }
        Logger2.getLogger().d("releaseWakeLock WakeLock.mFlags" + wakeFlags);
        Logger2.getLogger().f("releaseWakeLock WakeLock.mFlags" + wakeFlags);
    }

    /**
     * 监听Activity的生命周期状态
     */
    public static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        /**
         * Only onActivityResumed has an effect: any resume re-enables the lock screen through the
         * shared instance, which also unregisters this listener.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            // 恢复系统锁屏
            ScreenWakeManager.getInstance().restoreKeyguard();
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
    }

}
