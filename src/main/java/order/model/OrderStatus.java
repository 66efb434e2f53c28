/*
 * Order stage codes. The numbers have gaps, and PREPARING_SERVING shares 2011 with
 * ServerOrderStatus.SERVER_ORDER_STATUS_RESERVE.
 */
package order.model;

public interface OrderStatus {

    int PICK_UP = 1;

    int WAIT_PASSENGER = 2; //接乘客阶段

    int SEND_PASSENGER = 4; //开始服务

    int FINISH = 5; //行程结束

    int DISPATCH = 8; //系统派单

    int CANCEL = 7;

    int ORDER_INVALID = 12;

    int ORDER_SERVER_CANCEL = 11;

    int PREPARING_SERVING = 2011;
}
