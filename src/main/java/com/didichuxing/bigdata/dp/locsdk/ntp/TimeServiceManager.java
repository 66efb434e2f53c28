/*
 * The one request starts the first time getInstance is called. A request that fails is not retried
 * by this class, so the device clock stays in use for the life of the process.
 */
package com.didichuxing.bigdata.dp.locsdk.ntp;

import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;

/**
 * Network time for the location SDK: on first use it asks the NTP server of the settings once, in
 * the background; once answered, the network time is that answer plus the time elapsed since.
 * Until then (or without an answer) it is not synced and the time is the device's.
 */
public final class TimeServiceManager {
    private static final int TIMEOUT_MS = 5000;
    private static volatile TimeServiceManager instance;

    private final SntpClient client = new SntpClient();
    private volatile boolean synced;

    private TimeServiceManager() {
    }

    public static TimeServiceManager getInstance() {
        if (instance == null) {
            synchronized (TimeServiceManager.class) {
                if (instance == null) {
                    instance = new TimeServiceManager();
                    instance.syncInBackground();
                }
            }
        }
        return instance;
    }

    private void syncInBackground() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // synced turns true only after the client has cached its answer. The daemon thread
                // does not keep the process alive.
                synced = client.requestTime(ApolloProxy.getInstance().getNtpServer(), TIMEOUT_MS);
            }
        }, "LocSDKNtp");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isNtpSynced() {
        return synced;
    }

    public long getNtpTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        // Elapsed time since boot keeps advancing even if the wall clock is changed. For example,
        // an answer of 1,000,000 taken at elapsed 50,000, read at elapsed 53,000, gives 1,003,000.
        return client.getCachedNtpTime() + (SystemClock.elapsedRealtime() - client.getCachedElapsedRealtime());
    }
}
