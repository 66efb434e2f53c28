package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to the driver's ban of a passenger after the trip (dBan).
 */
public class DBanResponse extends BaseNetResponse {
}
