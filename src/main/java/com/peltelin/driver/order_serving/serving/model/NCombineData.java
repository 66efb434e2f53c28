package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/**
 * The "data" payload of the running-order response (NRunningOrderResponse.mData).
 */
public class NCombineData implements Serializable {
}
