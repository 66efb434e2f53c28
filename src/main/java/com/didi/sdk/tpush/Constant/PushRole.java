/*
 * Holds three integer role codes, numbered 0 to 2.
 */
package com.didi.sdk.tpush.Constant;

public class PushRole {
    public static final int DRIVER = 0;
    public static final int PASSENGER = 1;
    public static final int Pilot = 2;
}
