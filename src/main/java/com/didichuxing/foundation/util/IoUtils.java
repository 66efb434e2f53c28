/*
 * Subclass that adds no members, so callers reach the inherited stream helpers through this name.
 */
package com.didichuxing.foundation.util;

/**
 * Stream helpers: com.peltelin.driver.util.IoUtils (closeQuietly and the rest),
 * under the name the splash code imports.
 */
public final class IoUtils extends com.peltelin.driver.util.IoUtils {
    private IoUtils() {
    }
}
