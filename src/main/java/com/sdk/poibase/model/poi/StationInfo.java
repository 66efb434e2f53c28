/*
 * Serializable holder of one string value, the station's trace id.
 */
package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * The station a pick-up point belongs to, traced by its id.
 */
public class StationInfo implements Serializable {
    public String station_trace_id;
}
