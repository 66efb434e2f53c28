/*
 * Reports hot patching as enabled; isEnabled returns true unconditionally.
 */
package com.didichuxing.apollo.sdk.utils;

public class HotPatchUtil {
    public static boolean isEnabled() {
        return true;
    }
}
