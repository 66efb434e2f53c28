/*
 * A single shared instance forwards each flag to StatusFlagHelper.addFlag. This class holds no
 * state and offers no way to clear a flag.
 */
package com.didi.sdk.foundation.tools;

import com.peltelin.driver.sdk.util.StatusFlagHelper;

/**
 * The app's state flags (bits): a flag applied stays set, in the app's StatusFlagHelper (its
 * status bits).
 */
public final class FlagHelper {
    private static final FlagHelper INSTANCE = new FlagHelper();

    private FlagHelper() {
    }

    public static FlagHelper getInstance() {
        return INSTANCE;
    }

    public void applyFlag(int flag) {
        StatusFlagHelper.getInstance().addFlag(flag);
    }
}
