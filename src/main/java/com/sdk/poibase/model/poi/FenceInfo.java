/*
 * Serializable holder of one value, the fence's id as a string.
 */
package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * A fenced area (airport, station) that recommended points lie in.
 */
public class FenceInfo implements Serializable {
    public String fenceId;
}
