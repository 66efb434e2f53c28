package com.didi.sdk.business.broadorder.model;

import java.io.Serializable;

/**
 * A tag beside a broadcast order's price.
 */
public class PriceTag implements Serializable {
}
