/*
 * Holds two downgrade flags, both false unless a parsed reply sets one.
 */
package com.didi.security.wireless;

public class DowngradeConfig {

    public boolean isWsgDowngrade = false;
    public boolean isDeviceTokenDowngrade = false;
}
