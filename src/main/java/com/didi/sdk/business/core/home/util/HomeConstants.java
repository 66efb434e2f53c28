/*
 * Holds shared string keys and int codes for the home page: the page type, payment and
 * running-order action names with their parameter keys, the payment success code and the
 * running-order result codes.
 */
package com.didi.sdk.business.core.home.util;

/**
 * 首页相关常量
 */

public interface HomeConstants
{

    /**
     * 页面类型-返回首页
     */
    String PAGE_TYPE_HOME = "home";

    String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";

    String PARAMS_OID = "params_oid";

    String PARAMS_PAY_STATUS = "params_pay_status";

    /**
     * 支付成功状态
     */
    int ACTION_PAYMENT_SUCCESS = 1;

    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";

    /**
     * 拉去行程出错
     */
    int RUNNING_ORDER_RESULT_ERROR = -1;

    /**
     * 当前不存在订单
     */
    int RUNNING_ORDER_RESULT_NO = 0;

    String ACTION_GET_DAYINFO = "action.get.dayinfo";

}
