/*
 * A static init that only sets a private boolean flag under the class lock; repeated calls leave
 * it true.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

/**
 * Sets up the order flow's safety card once, at application start.
 */
public final class SafetyCardInitializer {
    private static boolean initialized;

    private SafetyCardInitializer() {
    }

    public static synchronized void init() {
        initialized = true;
    }
}
