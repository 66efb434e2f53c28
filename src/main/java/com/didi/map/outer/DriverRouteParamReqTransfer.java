/*
 * Plain holder for the city id, order id and order stage that OnNavigationOrderInfo.doParamGet
 * returns; @Keep protects it from code shrinking.
 */
package com.didi.map.outer;

import androidx.annotation.Keep;

@Keep
public class DriverRouteParamReqTransfer {
    public static final int ORDER_STAGE_DEFAULT = 0; // 无订单
    public static final int ORDER_STAGE_PICKUP = 1; // 接驾
    public static final int ORDER_STAGE_WAIT = 2; // 等待
    /**
     * Stage values skip 3, so SENDOFF is 4.
     */
    public static final int ORDER_STAGE_SENDOFF = 4; // 送驾

    public String cityId;
    public String orderId;
    public int orderStage; // 订单阶段

    @Override
    public String toString() {
        return "MapGetNaviInfo{" +
                "cityId='" + cityId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStage=" + orderStage +
                '}';
    }
}
