package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's serving status (0 offline, 1 online, 2 serving an order), with listeners that hear
 * each change.
 */
public final class ServingStatusApi {
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    private static final ServingStatusApi INSTANCE = new ServingStatusApi();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int status;

    private ServingStatusApi() {
    }

    public static ServingStatusApi getInstance() {
        return INSTANCE;
    }

    public void addStatusListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            for (StatusListener listener : listeners) {
                listener.onStatusChanged(status);
            }
        }
    }
}
