/*
 * Has a single constant, so values() returns only FULL.
 */
package com.didi.sdk.log;

/**
 * How much the logger prints; log.LogSettings starts at FULL (everything).
 */
public enum LogLevel {
    FULL
}
