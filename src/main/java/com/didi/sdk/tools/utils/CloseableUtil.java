/*
 * Only IOException from close() is swallowed; an unchecked exception thrown by close() still
 * reaches the caller.
 */
package com.didi.sdk.tools.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closes a Closeable quietly. */
public final class CloseableUtil {
    private CloseableUtil() {
    }

    /** Closes c, ignoring a failure, and returns it (null stays null). */
    public static Closeable close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        // Hands back the same reference it was given, whether or not the close succeeded.
        return c;
    }
}
