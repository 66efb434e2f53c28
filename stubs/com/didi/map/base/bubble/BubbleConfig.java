package com.didi.map.base.bubble;

/**
 * Stand-in for the map SDK's bubble settings (the SDK is not served): whether traffic light
 * bubbles take the noting style.
 */
public final class BubbleConfig {
    public static boolean useNoting = false;

    private BubbleConfig() {
    }
}
