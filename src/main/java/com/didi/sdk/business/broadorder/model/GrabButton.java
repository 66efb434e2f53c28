package com.didi.sdk.business.broadorder.model;

import java.io.Serializable;

/**
 * The grab button of a broadcast order's card.
 */
public class GrabButton implements Serializable {
}
