/*
 * Declares lookups for orders in service (current, default, latest or by id) along with per-order
 * labels and titles, and account values such as country, token and region. Values stored with
 * setOrderExtra are read back by key through getExtra, and getOidKey names the key used for series
 * order ids.
 */
package app.serving;

import order.ServingOrderInfo;

import java.util.List;

public interface OrderRepository {

    /**
     * 默认服务订单
     */
    ServingOrderInfo getDefaultOrder();

    /**
     * 当前服务订单
     */
    ServingOrderInfo getCurrentOrder();

    /**
     * 获取某个订单
     */
    ServingOrderInfo getOrder(String orderId);

    /**
     * 获取最新的一个订单
     */
    ServingOrderInfo getLastOrder();

    /**
     * 获取当前订单号
     */
    String getOrderId();

    String getExtra(String key);

    void setOrderExtra(String key, String value);

    String getLabel(String orderId);

    /**
     * 是否有效的订单
     */
    boolean isOrderValid(String orderId);

    /**
     * The wildcard return type lets an implementation return a list of any ServingOrderInfo
     * subtype, but callers can only read from it and cannot add to it.
     */
    List<? extends ServingOrderInfo> getOrdersByStatus(String status);

    void clearOrders(String label);

    String getCountryId();

    String getToken();

    String getRegion();

    String getTitle(String orderId);

    /**
     * 当前服务订单的行程状态，无订单时为 null
     */
    com.didi.sdk.business.api.IMServiceProvider.TripState getTripState();

    /**
     * setOrderExtra 存放系列单订单号所用的 key
     */
    String getOidKey();

    /**
     * 是否当前服务的订单
     */
    boolean isSameOrder(String orderId);
}
