/*
 * Plain mutable holder of four public fields with no checks; each stays null or 0 until it is set.
 */
package com.didi.security.wireless;

/**
 * One event that SecurityController hands to the security library's report, in the order of
 * SecurityLib.report's arguments.
 */
public class SecurityMessage {
    public int msgType;
    public String bizSource;
    public String eventType;
    public String eventData;
}
