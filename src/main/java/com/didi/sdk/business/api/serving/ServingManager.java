package com.didi.sdk.business.api.serving;

/**
 * The driver's serving state: online or not, kept by its status controller.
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

        private Listener listener;

        public synchronized void setListener(Listener listener) {
            this.listener = listener;
        }
    }

    public interface StatusCallback {
        void onStatus(boolean online);
    }

    public static final class StatusController {
        private volatile boolean online;

        public boolean isOnline() {
            return online;
        }

        /**
         * Reports the current status to the callback, if one is given.
         */
        public void refresh(StatusCallback callback) {
            if (callback != null) {
                callback.onStatus(online);
            }
        }
    }
}
