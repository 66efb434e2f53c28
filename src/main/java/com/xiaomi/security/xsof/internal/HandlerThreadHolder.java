package com.xiaomi.security.xsof.internal;

import android.os.HandlerThread;

/**
 * Eagerly created singleton holding one mutable HandlerThread reference, which is null until
 * assigned.
 */
public final class HandlerThreadHolder {
    public HandlerThread thread;
    public static final HandlerThreadHolder instance = new HandlerThreadHolder();
}
