/*
 * Reads one named feature toggle through ToggleManager on every isEnabled call, defaulting to off;
 * nothing is cached here.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import com.didi.sdk.business.api.ToggleManager;

/**
 * Whether the strive results of broadcast orders are tracked: the Apollo toggle
 * {@value #TOGGLE}, off unless it is on.
 */
public final class BroadOrderResultApollo {

    static final String TOGGLE = "hh_broadcast_order_strive_result_track";

    private BroadOrderResultApollo() {
    }

    public static boolean isEnabled() {
        return ToggleManager.getInstance().getToggle(TOGGLE, false).isEnabled();
    }
}
