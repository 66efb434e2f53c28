package order.model;

public interface OrderType {
    /**
     * These values double as the getOrderType codes in ServingOrderInfo.
     */
    int INSTANT = 0;//实时单
    int PREORDER = 1;//预约单
    int INVALID = 2;//无效
}
