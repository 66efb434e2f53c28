package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * The geofence that a POI answer's place lies in.
 */
public class GeoFence implements Serializable {
}
