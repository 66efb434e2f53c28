package com.didi.map.sdk.sharetrack.entity;

/**
 * Stand-in for the trip-sharing SDK's order of a route request (the SDK is not here); the app only
 * hands it on.
 */
public class OrderInfo {
}
