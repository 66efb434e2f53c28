/*
 * Groups fixed values for the broadcast-order flow: timeouts, retry limits, grab scene codes,
 * server response codes and product ids. As interface fields, all of them are implicitly public
 * static final.
 */
package com.didi.sdk.business.core.broadorder;

public interface BroadOrderConstants {
    /**
     * 抢单超时时长
     */
    int DEFAULT_GRAB_TIMEOUT_DURATION = 6;
    /**
     * 拉单超时时间
     */
    long DEFAULT_PULL_ORDER_TIME_OUT = 15_000L;
    /**
     * 抢单结果通知时间
     */
    long DEFAULT_WAIT_HTTP_STRIVE_RESULT = 3L;
    /**
     * The push wait is longer than the HTTP wait, 8 against 3, in the same unit.
     */
    long DEFAULT_WAIT_PUSH_STRIVE_RESULT = 8L;
    /**
     * 抢单结果查询重试最大次数
     */
    int DEFAULT_MAX_RETRY_QUERY_STRIVE_COUNT = 3;
    /**
     * 抢单查询间隔
     */
    long DEFAULT_QUERY_STRIVE_INTERVAL = 3_000L;

    /**
     * Scene codes are plain ints, so any int value is accepted wherever a scene is expected.
     */
    interface GrabScene {
        /**
         * 未知
         */
        int UNKNOWN = 0;
        /**
         * 指派场景
         */
        int ZHIPAI_ORDER = 1;
        /**
         * 拉单场景
         */
        int GRAB_ORDER = 1;
        /**
         * 优选
         */
        int OPTIONAL_ORDER = 3;
    }

    /**
     * Response codes are plain ints: SUCCESS is 0, the strive and cancel codes sit in the 15000
     * range, and account disable is negative.
     */
    interface HttpResponseCode {
        /**
         * HTTP 请求成功
         */
        int SUCCESS = 0;
        /**
         * 无单返回码
         */
        int RESPONSE_DPULLORDER_WAIT = 15011;
        /**
         * 抢单失败
         */
        int ORDER_STRIVE_FAILED = 15002;
        /**
         * 已经抢单
         */
        int ORDER_STRIVED = 15004;
        /**
         * 订单取消
         */
        int ORDER_CANCELLED = 15005;
        /**
         * 司机结束行程
         */
        int RESPONSE_END_OFF_CAR = 15100;
        /**
         * 作弊
         */
        int RESPONSE_CHEAT_CODE = 15101;
        /**
         * 轮询查询
         */
        int ORDER_LOOP_CONTINUOUSLY = 15011;

        /**
         * 账号禁用
         */
        int ORDER_ACCOUNT_DISABLE = -10003;
    }

    /**
     * Product ids are strings, so comparisons need equals rather than ==.
     */
    interface BaseProductId {
        /**
         * 出租车
         */
        String PRODUCT_ID_TAXI = "11";

        /**
         * 快车
         */
        String PRODUCT_ID_KC = "3";

        /**
         * 顺风车
         */
        String PRODUCT_ID_SFC = "15";
    }
}
