/*
 * Holds an order id, bizType and scene, all set by the constructor and left public.
 */
package h0;

/**
 * 订单请求信息
 *
 */
public class OrderRequest {
    public String orderId;       // 订单ID
    public String bizType;       // 产品线ID
    public int scene;            // 场景ID

    public OrderRequest(String orderId, String bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
