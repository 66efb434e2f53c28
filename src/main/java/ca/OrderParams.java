/*
 * Bundles an order id, business type and scene code, all set by the constructor and publicly
 * mutable.
 */
package ca;

public class OrderParams {

    public String orderId;
    public String bizType;
    public int scene;

    public OrderParams(String orderId, String bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
