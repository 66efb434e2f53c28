package com.didi.sdk.business.broadorder.model;

import java.io.Serializable;

/**
 * The mark a broadcast order carries on its card.
 */
public class BroadOrderMarkInfo implements Serializable {
}
