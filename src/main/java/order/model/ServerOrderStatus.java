/*
 * Status codes as the server reports them. WAITP and SENDP share the values 2 and 4 with
 * OrderStatus, and RESERVE shares 2011 with OrderStatus.PREPARING_SERVING.
 */
package order.model;

/**
 *  服务端真实状态
 */
public interface ServerOrderStatus {
    //预约起点后台分配
    int SERVER_ORDER_STATUS_APPOINTMENTGETP = -2;
    //起点前台分配
    int SERVER_ORDER_STATUS_GETP = 1;
    //等待乘客
    int SERVER_ORDER_STATUS_WAITP = 2;
    //等到乘客
    int SERVER_ORDER_STATUS_SENDP = 4;
    /**
     * 预约单等待分配，几种可能
     * 1 准备出发状态下(前台)
     * 2 未出发状态下(后台)
     */
    int SERVER_ORDER_STATUS_RESERVE = 2011;
    int SERVER_ORDER_STATUS_UNKNOWN = 1025;
}
