/*
 * Declares how cancellations reach serving. Passenger and driver cancel messages come in through
 * two callbacks, handleCancel acts on an order id with a context, and consumers register and
 * unregister for the messages. The message classes are plain holders with public, mutable fields.
 */
package com.didi.sdk.business.api.serving;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Handles an order that the passenger cancels while it is served (乘客取消订单处理); the serving
 * component hands it out through app.serving.ServingApi.getCancelProcessor.
 */
public interface CancelProcessor {

    /** The passenger cancelled the order. */
    class PassengerCancelOrderMsg {
        public String oid;
        public String travelId;

        /**
         * Returns the public field as set; null until a sender fills it.
         */
        public String getOid() {
            return oid;
        }
    }

    /** The driver's cancellation of the order, and whether it went through. */
    class DriverCancelOrderMsg {
        public String oid;
        public String travelId;
        public boolean isSuccess;

        public String getOid() {
            return oid;
        }
    }

    /** Takes the cancellation messages of the orders. */
    interface OrderCancelMsgConsumer {
    }

    void onPassengerCancelOrder(PassengerCancelOrderMsg msg);

    void onDriverCancelOrder(DriverCancelOrderMsg msg);

    void handleCancel(Context context, String oid);

    void registerOrderCancelMsgConsumer(@NonNull OrderCancelMsgConsumer consumer);

    void unregisterOrderCancelMsgConsumer(@NonNull OrderCancelMsgConsumer consumer);
}
