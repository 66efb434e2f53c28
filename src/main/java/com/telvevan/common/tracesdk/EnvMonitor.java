/*
 * Has only a private constructor, so it cannot be instantiated from outside.
 */
package com.telvevan.common.tracesdk;

/**
 * The trace SDK's watch over the device's surroundings; its monitors start under its lock.
 */
public final class EnvMonitor {

    private EnvMonitor() {
    }
}
