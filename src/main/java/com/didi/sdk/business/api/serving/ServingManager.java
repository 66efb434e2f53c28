/*
 * Hands out one StatusController and one OrderServing, built with the manager and kept for the
 * life of the process. Online state is never stored: each isOnline() asks CarStatusManager again,
 * so it reflects location collection at the moment of the call.
 */
package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.ServingStatusApi;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * The driver's serving state: online or not, as the app's car-status manager (the home panel's
 * start-off and end-off) keeps it.
 */
public final class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();

    private final StatusController statusController = new StatusController();
    private final OrderServing orderServing = new OrderServing();

    private ServingManager() {
    }

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public StatusController getStatusController() {
        return statusController;
    }

    public boolean isOnline() {
        return statusController.isOnline();
    }

    public OrderServing getOrderServing() {
        return orderServing;
    }

    /**
     * The order being served; one listener hears its changes.
     */
    public static final class OrderServing {
        public interface Listener {
            void onOrderChanged(String orderId);
        }

        /**
         * At most one listener; setListener replaces the previous one, and null clears it.
         */
        private Listener listener;

        public synchronized void setListener(Listener listener) {
            this.listener = listener;
        }
    }

    public interface StatusCallback {
        void onStatus(boolean online);
    }

    public static final class StatusController {
        /**
         * Online while the driver has started off and collects location (CarStatusManager).
         */
        public boolean isOnline() {
            return CarStatusManager.getInstance().isLocationCollecting();
        }

        /**
         * Brings the serving status (ServingStatusApi) up to date and reports whether the driver is
         * online to the callback, if one is given.
         */
        public void refresh(StatusCallback callback) {
            // The online value is read right after ServingStatusApi.refresh() returns, and the
            // callback runs on the caller's thread; with a null callback only the refresh happens.
            ServingStatusApi.getInstance().refresh();
            if (callback != null) {
                callback.onStatus(isOnline());
            }
        }
    }
}
