package com.didi.sdk.business.core.broadorder.model;

import java.io.Serializable;

/**
 * A button of a broadcast order's result card (PK result, failure reason).
 */
public class BroadOrderButtonInfo implements Serializable {
}
