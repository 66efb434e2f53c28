/*
 * Allocates byte arrays while catching OutOfMemoryError, and stops trying for a while after
 * repeated failures. allocate tries once, requests a GC and tries again. A second failure
 * increments the shared failureCount and stamps lastFailureTime, and any success resets the count.
 * canAllocate reads these atomics, so callers such as FileUtils.copyStream get null instead of an
 * error.
 */
package vg;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SafeAllocator {
    public static final int FAILURE_LIMIT = 10;
    public static final int RETRY_WINDOW_MS = 3000;

    public static AtomicInteger failureCount = new AtomicInteger(0);
    public static AtomicLong lastFailureTime = new AtomicLong(0L);

    /**
     * Refusal starts only after more than FAILURE_LIMIT failures, that is from the 11th
     * consecutive failure. A new attempt is then allowed once more than RETRY_WINDOW_MS of
     * elapsedRealtime has passed: after a failure at 10,000 ms, a try is permitted after 13,000
     * ms.
     */
    public static boolean canAllocate() {
        if (failureCount.get() <= FAILURE_LIMIT) {
            return true;
        }
        long lastFailure = lastFailureTime.get();
        if (lastFailure == 0L) {
            return true;
        }
        return SystemClock.elapsedRealtime() - lastFailure > RETRY_WINDOW_MS;
    }

    /**
     * Reads before setting, so no write happens when the count is already zero.
     */
    public static void resetFailures() {
        if (failureCount.get() != 0) {
            failureCount.set(0);
        }
    }

    @Nullable
    public static byte[] allocate(int length) {
        if (!canAllocate()) {
            return null;
        }
        try {
            byte[] data = new byte[length];
            resetFailures();
            return data;
        } catch (OutOfMemoryError ignored) {
            System.gc();
            try {
                byte[] data = new byte[length];
                resetFailures();
                return data;
            } catch (OutOfMemoryError ignored2) {
                failureCount.incrementAndGet();
                // Uses elapsedRealtime so that changes to the wall clock do not shorten or stretch
                // the retry window.
                lastFailureTime.set(SystemClock.elapsedRealtime());
                return null;
            }
        }
    }
}
