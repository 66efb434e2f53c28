package com.didi.navi.core.model;

/**
 * Stand-in for the navigation engine's reason of a driver's yaw off the route (the engine is not
 * here): a value the navigation listener is handed; no line reads a member.
 */
public class DriverYawReason {
}
