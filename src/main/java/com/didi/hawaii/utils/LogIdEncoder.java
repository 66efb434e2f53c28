/*
 * Passes an id straight to IdEncoder.encode and returns its result unchanged, adding no checks of
 * its own.
 */
package com.didi.hawaii.utils;

import navi2.IdEncoder;

/**
 * The map engines' log id encoder: navi2.IdEncoder (the trace ids that requests carry) under the
 * name the navigation SDK calls.
 */
public final class LogIdEncoder {
    private LogIdEncoder() {
    }

    public static String encode(String id) {
        return IdEncoder.encode(id);
    }
}
