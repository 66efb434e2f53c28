/*
 * A contract for holding one broadcast order at a time and passing its outcomes to registered
 * result listeners. Callers store an order with setOrder or saveOrder, read it with getOrder and
 * isEmpty, and drop it with clear. The postResult methods hand a strive or cancel response on to
 * the listeners.
 */
package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

/**
 * The broadcast order the driver has, kept until it is served or gone, and the listeners that
 * hear what becomes of it.
 */
public interface IBroadOrderCache {

    /** Hears the results of the cached order: grabbed, lost, cancelled, refused, ready. */
    interface IOnBroadOrderResultListener {
        void onStriveSucceed(BroadOrderStriveResult result);

        void onStriveFailed(BroadOrderStriveResult result);

        void onOrderStrived(BroadOrderStriveResult result);

        void onOrderCanceledFromApi(BroadOrderStriveResult result);

        /**
         * Receives the push-side cancellation type, while a cancellation from the API receives a
         * strive result.
         */
        void onOrderCanceledFromPush(BroadOrderResultCancelled result);

        void onRefuseSucceed(BroadOrderRefuseResponse response);

        void onRefuseFailed(BroadOrderRefuseResponse response);

        /**
         * Carries only the order id, not the order.
         */
        void onOrderReady(String oid);
    }

    void addOnBroadOrderResultListener(IOnBroadOrderResultListener listener);

    void removeOnBroadOrderResultListener(IOnBroadOrderResultListener listener);

    /**
     * Takes a non-null order; saveOrder is a default that forwards here, so an implementation
     * needs to override only this.
     */
    void setOrder(@NonNull BroadOrder order);

    BroadOrder getOrder();

    boolean isEmpty();

    void clear();

    void postResultStriveSucceed(BroadOrderStriveResult response);

    void postResultOrderStrived(BroadOrderStriveResult response);

    void postResultOrderCanceledFromApi(BroadOrderStriveResult response);

    /** Caches the order as the driver's current one. */
    default void saveOrder(BroadOrder order) {
        setOrder(order);
    }
}
