/*
 * Keeps one process-wide list of fee listeners and passes each real-time fee update to every
 * registered listener in order.
 */
package com.peltelin.driver.order_serving.charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

class ChargeReceiverManager {

    public ChargeReceiverManager() {

    }

    public static final List<IChargeUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(IChargeUpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IChargeUpdateListener listener) {
        listeners.remove(listener);
    }


    /**
     * The copy-on-write list lets a listener add or remove itself during a callback without
     * breaking the loop; null entries are skipped.
     */
    public static void notifyFeeUpdated(@NotNull NOrderRealTimeFee fee) {
         for (IChargeUpdateListener listener : listeners) {
            if (listener != null) {
                listener.onFeeUpdated(fee);
            }
        }
    }
}
