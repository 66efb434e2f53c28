package com.didi.sdk.logging;

/**
 * The kind of header that a log writer puts at the top of its output.
 */
public enum HeaderType {
}
