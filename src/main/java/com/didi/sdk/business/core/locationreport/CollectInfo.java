/*
 * Holds the extra state sent with one location report; the int fields start at 0 and mOrder at
 * null until the reporter sets them.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;

import java.io.Serializable;

/**
 * What one location report tells of the driver besides the location: the current order, where
 * the location came from, the business and order state and the business id.
 */
public class CollectInfo implements Serializable {
    public FilterOrderI mOrder;
    public int gpsSource;
    public int bizStatus;
    public int state;
    public int carLevel;

}
