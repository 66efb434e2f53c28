package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to finishing an order (its errno and message).
 */
public class NOrderFinishResponse extends BaseNetResponse {
}
