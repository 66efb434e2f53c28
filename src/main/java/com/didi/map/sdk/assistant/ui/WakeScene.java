/*
 * Two constants with no fields or methods of their own.
 */
package com.didi.map.sdk.assistant.ui;

/**
 * The voice assistant's wake scenes that a route card opens (n8.RouteCardUtil.toWakeScene): avoiding
 * a jam, or taking a faster route.
 */
public enum WakeScene {
    AVOID_JAM,
    FAST_ROUTE
}
