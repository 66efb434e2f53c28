package com.didi.sdk.logging;

/**
 * The level of a log line.
 */
public enum Level {
    INFO,
    WARN,
    ERROR
}
