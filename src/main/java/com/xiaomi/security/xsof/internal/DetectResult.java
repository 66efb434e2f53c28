package com.xiaomi.security.xsof.internal;

/**
 * Shared contract for detection results: each one exposes a StatusCode, which Response reads.
 */
public interface DetectResult {
    StatusCode getStatus();
}
