/*
 * Both classes read Apollo toggles and differ only in the default used when a toggle is absent:
 * Gate falls back to closed and Splash to open.
 */
package com.didi.sdk.tools.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Features that the Apollo toggles turn on or off.
 */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    /**
     * A feature gate by its toggle name; closed unless the toggle allows it.
     */
    public static final class Gate {
        private Gate() {
        }

        public static boolean isOpen(String name) {
            return Apollo.getToggle(name, false).allow();
        }
    }

    /**
     * The splash ad screen; on unless its toggle says otherwise.
     */
    public static final class Splash {
        /**
         * Package-private, so only code in this package can read the toggle name directly.
         */
        static final String TOGGLE = "driver_splash_ad_switch";

        private Splash() {
        }

        public static boolean isEnabled() {
            return Apollo.getToggle(TOGGLE, true).allow();
        }
    }
}
