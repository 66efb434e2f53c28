package order;

/**
 * An order being served as app.serving's OrderRepository and ServingLauncher hand it on: the same
 * order as orderinfo.ServingOrderInfo, the form the serving flow's order model implements.
 */
public interface ServingOrderInfo extends orderinfo.ServingOrderInfo {
}
