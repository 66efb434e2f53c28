/*
 * Holds one mutable static flag that switches the trace SDK into debug behaviour.
 */
package com.telvevan.common.tracesdk;

/**
 * The trace SDK's build settings: in debug, every monitor runs whatever its settings say.
 */
public final class SdkConfig {
    public static boolean DEBUG = false;

    private SdkConfig() {
    }
}
