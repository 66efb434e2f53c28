package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * The road-condition bar's overlay drawn over the route (the car's mark on it is one).
 */
public interface fiftynineiwnxg_2 {
}
