/*
 * A plain holder of one public, mutable value and nothing else.
 */
package com.sdk.poibase.model.parkline;

/**
 * The park line request's values: the order whose parking lines are asked for.
 */
public class ParkLineParam {
    public String orderId;
}
