/*
 * Static relay between a countdown source and a single listener held through a weak reference, so
 * registering a listener does not keep it alive. Each call forwards to the listener only if one
 * was set and has not been collected; otherwise it does nothing, or reports not running.
 */
package app.vallatro.plugin;

import java.lang.ref.WeakReference;

/**
 * 计时器
 */

public class TimerRegistry {

    public interface TimerListener {
        void onFinish();   //倒计时结束

        void onTick(long millisUntilFinished);   //倒计时中

        boolean isRunning();
    }

    public static WeakReference<TimerListener> listenerRef;

    public static boolean isRunning() {
        if (listenerRef == null) {
            return false;
        }
        TimerListener listener = listenerRef.get();
        if (listener == null) {
            return false;
        }
        return listener.isRunning();
    }

    public static void setListener(TimerListener listener) {
        // Replaces any earlier listener. Passing null leaves a reference whose get returns null,
        // so later calls do nothing.
        listenerRef = new WeakReference<>(listener);
    }

    public static void tick(long millisUntilFinished) {
        if (listenerRef == null) {
            return;
        }
        TimerListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onTick(millisUntilFinished);

    }

    public static void finish() {
        if (listenerRef == null) {
            return;
        }
        TimerListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onFinish();

    }

    public static void reset() {
        if (listenerRef == null) {
            return;
        }
        TimerListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        // A reset is delivered as a tick with zero milliseconds left, not as onFinish.
        listener.onTick(0);
    }
}
