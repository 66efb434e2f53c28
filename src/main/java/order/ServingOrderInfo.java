/*
 * Adds no abstract members: both defaults forward to the parent's isPoolOrder and getStatus, so an
 * implementer of orderinfo.ServingOrderInfo gets them unchanged.
 */
package order;

/**
 * An order being served as app.serving's OrderRepository and ServingLauncher hand it on: the same
 * order as orderinfo.ServingOrderInfo, the form the serving flow's order model implements, with
 * the names the location report reads it under.
 */
public interface ServingOrderInfo extends orderinfo.ServingOrderInfo {

    /** A carpool order (tracked by its travel id). */
    default boolean isCarpool() {
        return isPoolOrder();
    }

    default int getOrderStatus() {
        return getStatus();
    }
}
