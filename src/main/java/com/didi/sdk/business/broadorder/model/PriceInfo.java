package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.core.broadorder.model.BroadOrderPriceInfo;

import java.io.Serializable;

/**
 * The price lines of a broadcast order (BroadOrderPriceInfo's positions).
 */
public class PriceInfo extends BroadOrderPriceInfo implements Serializable {
}
