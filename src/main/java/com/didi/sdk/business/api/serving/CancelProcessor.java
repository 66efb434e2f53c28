package com.didi.sdk.business.api.serving;

/**
 * Handles an order that the passenger cancels while it is served (乘客取消订单处理); the serving
 * component hands it out through app.serving.ServingApi.getCancelProcessor.
 */
public interface CancelProcessor {
}
