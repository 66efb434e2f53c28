/*
 * Keeps one int of bit flags under the instance lock: addFlag sets bits, removeFlag clears them
 * and hasFlag tests them.
 */
package com.peltelin.driver.sdk.util;

/**
 * Flags of what the app is doing in the background (4: collecting location), as bits.
 */
public final class StatusFlagHelper {
    private static final StatusFlagHelper INSTANCE = new StatusFlagHelper();

    private int flags;
    private boolean started;

    private StatusFlagHelper() {
    }

    public static StatusFlagHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void addFlag(int flag) {
        // E.g. from 0, addFlag(4) gives 4 and then addFlag(1) gives 5; adding a bit already set
        // changes nothing.
        flags |= flag;
    }

    public synchronized void removeFlag(int flag) {
        // Only the given bits are cleared: removing 4 from 5 leaves 1.
        flags &= ~flag;
    }

    public synchronized boolean hasFlag(int flag) {
        // True when any of the given bits is set: with flags at 1, hasFlag(5) is true.
        return (flags & flag) != 0;
    }
}
