/*
 * Runs one attempt to configure and open a push connection on its own thread. It builds
 * TPushConnParams from the given PushConnParam and the app key, then calls TPushManager init
 * followed by connect. Every running attempt is recorded in a static set shared by all instances.
 * Each new thread first sweeps that set, interrupting attempts that have run for at least
 * INTERRUPT_TIMEOUT_MS and dropping any that have ended or been interrupted. The thread removes
 * itself from the set in a finally block, whether the connection succeeds or fails.
 */
package com.didi.sdk.foundation.push.didi.connection;

import android.content.Context;

import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.foundation.push.didi.model.PushConnParam;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

final class PushConnThread extends Thread {

    public static final String TAG = "PushConnThread";

    /**
     * Age in milliseconds, measured from construction, after which a sweep interrupts a connection
     * thread.
     */
    public static final long INTERRUPT_TIMEOUT_MS = 5_000;

    public static final ConcurrentHashMap<PushConnThread, Boolean> runningThreads = new ConcurrentHashMap<>();

    public final Context context;
    public final PushConnParam connParam;
    /**
     * Set at construction rather than when run begins, so any delay between creating and starting
     * the thread counts toward the timeout.
     */
    public final long startTime;

    public PushConnThread(Context context, PushConnParam connParam) {
        super(TAG);
        this.context = context;
        this.connParam = connParam;
        startTime = System.currentTimeMillis();
    }

    /**
     * Try to interrupt starter threads that timeout.
     */
    public static void interruptTimedOutThreads() {
        final long nowTime = System.currentTimeMillis();
        // Takes a snapshot of the keys so the loop can remove entries from the map while
        // iterating.
        PushConnThread[] threads = ((AbstractMap<PushConnThread, Boolean>) runningThreads).keySet()
                .toArray(new PushConnThread[0]);
        
        final boolean isDebugModel = SpiDepsApi.isLogEnabled();
        if (isDebugModel && threads.length <= 0) {
            SpiDepsApi.logDebug(TAG, " -> No starter threads");
        }
        for (PushConnThread thread : threads) {
            long elapsedTime = nowTime - thread.startTime;
            if (isDebugModel) {
                SpiDepsApi.logDebug(TAG, "Thread (" + thread.getId()
                        + ") " + thread.getName() + " elapsed time: " + elapsedTime);
            }
            // Example: a thread created at 1000 ms and examined at 7000 ms has an elapsed time of
            // 6000, which is at least 5000, so it is interrupted.
            if (elapsedTime >= INTERRUPT_TIMEOUT_MS) {
                if (isDebugModel) {
                    SpiDepsApi.logDebug(TAG, "Trying to interrupt timeout thread (" + thread.getId()
                            + ") " + thread.getName() + " (" + elapsedTime + " ms)");
                }
                try {
                    thread.interrupt();
                } catch (Throwable e) {
                    if (isDebugModel) {
                        SpiDepsApi.logDebug(TAG, "Interrupt timeout thread (" + thread.getId()
                                + ") " + thread.getName() + " failed");
                    }
                }
            }
            // Dead or interrupted threads are dropped from the registry; a thread that is still
            // alive and not interrupted stays for a later sweep.
            if (!thread.isAlive() || thread.isInterrupted()) {
                runningThreads.remove(thread);
            }
        }
    }

    @Override
    public void run() {
        // The sweep runs before this thread registers itself, so it never interrupts itself.
        interruptTimedOutThreads();
        try {
            runningThreads.put(this, true);
            TPushConnParams connParams = new TPushConnParams.TPushConnParamsBuilder()
                    .context(context)
                    .appKey(SpiDepsApi.getAppKey())
                    .uid(connParam.getUid())
                    .phone(connParam.getPhone())
                    .token(connParam.getToken())
                    .address(new PushAddress(connParam.getHost(), Integer.parseInt(connParam.getPort())))
                    .userId(connParam.getUserId())
                    .deviceId(connParam.getDeviceId())
                    .extraParams(TPushConnParams.ExtraParams.create(context))
                    .build();
            TPushManager.getInstance().init(connParams);
            TPushManager.getInstance().connect();
        } catch (Throwable e) {
            SpiDepsApi.logError(TAG, " -> Failed to startPush" + e.getLocalizedMessage());
        } finally {
            runningThreads.remove(this);
        }
    }
}
