/*
 * Keeps one process-wide "dialog showing" flag and tells registered listeners when it changes. A
 * listener gets the current value as soon as it registers. After that it gets one callback per
 * real change made through setDialogState, and setting the same value again notifies nobody. The
 * listener set is backed by a ConcurrentHashMap, so looping over it while another thread registers
 * or unregisters does not throw ConcurrentModificationException.
 */
package com.didi.sdk.business.core.safety.util.manager;

import com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DialogStateManager {
    private static volatile DialogStateManager instance;
    /**
     * Set view over a concurrent map, so each listener is held at most once.
     */
    private final Set<SafetyBusinessServiceProvider.DialogStateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private boolean isDialogShowing = false;

    private DialogStateManager() {
    }

    /**
     * 获取单例实例
     */
    public static DialogStateManager getInstance() {
        if (instance == null) {
            instance = new DialogStateManager();
        }
        return instance;
    }

    /**
     * 判断是否有Dialog正在展示
     */
    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    /**
     * 注册Dialog状态监听器
     */
    public void registerStateListener(SafetyBusinessServiceProvider.DialogStateListener listener) {
        // A second registration of the same listener is ignored and gets no further initial
        // callback.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onDialogStateChanged(isDialogShowing);
        }
    }

    public void setDialogState(boolean isShowing) {
        // Returning early on an unchanged value keeps listeners from getting repeated identical
        // notifications.
        if (isDialogShowing == isShowing) {
            return;
        }

        isDialogShowing = isShowing;

        // 安全调用回调，移除空的监听器
        Iterator<SafetyBusinessServiceProvider.DialogStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            SafetyBusinessServiceProvider.DialogStateListener listener = iterator.next();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onDialogStateChanged(isShowing);
            }
        }
    }

    public void unregisterStateListener(SafetyBusinessServiceProvider.DialogStateListener listener) {
            listeners.remove(listener);
    }
}
