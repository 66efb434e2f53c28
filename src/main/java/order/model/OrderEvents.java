/*
 * Groups the string constants for order events. Keys names the parameters passed with an event,
 * and OrderActions names the events themselves, such as status changes and errors, payment, route
 * changes, finishing and cancellation by either party.
 */
package order.model;

public interface OrderEvents {

    /**
     * 订单相关事件的传入参数的key
     */
    interface OrderParams {
        interface Keys {
            //关于订单信息的json数据
            String DATA = "params_data";

            //订单的状态
            String ORDER_STATUS = "o_state";

            //关于订单ID 的参数的key
            String ORDER_ID = "params_oid";

            //关于乘客ID的参数的key
            String PASSENGER_ID = "order_passenger_id";

            //关于onservice的state的参数的key
            String PAY_STATUS = "params_pay_status";

            //关于订单在行程系统的id （TID）
            String TRAVEL_ID = "params_travel_id";

            String BUSINESS_ID = "order_business_id";

            String IM_PRODUCT_ID = "im_product_id";

            /**
             * This key is camelCase, unlike the snake_case keys around it, so it must be matched
             * exactly as written.
             */
            String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";
        }

        interface OrderActions {

            /**
             * Receivers match on the value ACTION_GET_PAYMENT, which is upper case, unlike the
             * other action strings.
             */
            String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";

            String ACTION_ORDER_CHANGE_ROUTE = "action_order_change_route";

            //订单状态更新的action
            String ORDER_STATUS_CHANGED = "action_order_status_changed";

            //订单状态更新错误的action
            String ORDER_STATUS_ERROR = "action_order_status_error";

            //订单完成的事件的action
            String ORDER_FINISH_SUCCESS = "action_order_finish_success";

            //订单中服务界面被回收的action
            String ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";

            //订单中的司机取消订单者
            String ORDER_CANCEL_BY_DRIVER = "action_order_canceled_by_driver";

            //订单中的乘客取消订单的广播Action
            String ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
        }
    }
}
