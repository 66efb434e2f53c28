package com.didi.sdk.business.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the broadcast orders the driver has won (their ids), in this run of the app.
 */
public final class StriveRecorder {
    private static final StriveRecorder INSTANCE = new StriveRecorder();

    private final Set<String> succeeded = Collections.synchronizedSet(new LinkedHashSet<>());

    private StriveRecorder() {
    }

    public static StriveRecorder getInstance() {
        return INSTANCE;
    }

    public void recordStriveSucceed(String orderId) {
        if (orderId != null && succeeded.add(orderId)) {
            Logger2.getInstance().info("StriveRecorder -> strive succeed " + orderId);
        }
    }
}
