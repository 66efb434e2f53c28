/*
 * Read on every call, so a changed property counts at once; only the exact text false turns it
 * off, not FALSE or False.
 */
package com.didi.sdk.foundation.net.util;

/**
 * Whether responses that nobody reads are closed at once, to give their connection back. On unless
 * the system property driver.net.memoryOpt is "false".
 */
public final class NetMemoryOptControlApollo {
    private NetMemoryOptControlApollo() {
    }

    public static boolean isMemoryOptEnabled() {
        return !"false".equals(System.getProperty("driver.net.memoryOpt"));
    }
}
