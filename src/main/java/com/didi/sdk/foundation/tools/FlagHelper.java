package com.didi.sdk.foundation.tools;

/**
 * The app's state flags (bits): a flag applied stays set.
 */
public final class FlagHelper {
    private static final FlagHelper INSTANCE = new FlagHelper();

    private volatile int flags;

    private FlagHelper() {
    }

    public static FlagHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void applyFlag(int flag) {
        flags |= flag;
    }
}
