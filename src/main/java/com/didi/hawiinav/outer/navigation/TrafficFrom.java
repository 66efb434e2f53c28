/*
 * Labels which mechanism requested traffic data; TrafficOnce sends TRAFFIC_FROM_ONCE.
 */
package com.didi.hawiinav.outer.navigation;

public enum TrafficFrom {
    TRAFFIC_FROM_TTL, TRAFFIC_FROM_POLLING, TRAFFIC_FROM_PUSH, TRAFFIC_FROM_ONCE,
}
