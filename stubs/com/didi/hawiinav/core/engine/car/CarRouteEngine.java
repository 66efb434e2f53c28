package com.didi.hawiinav.core.engine.car;

/**
 * Stand-in for the navigation engine's car route engine (the engine and its native half are not
 * here): the app only tells a route it planned (its time is in minutes) from others, so it has no
 * members.
 */
public class CarRouteEngine {
}
