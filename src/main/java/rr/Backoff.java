/*
 * Rate-limits an action with a growing interval: isBlocked lets a call through only after
 * nextAllowedTime, then pushes that time further out by the next delay, which grows fourfold per
 * use up to a cap.
 */
package rr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Backoff {

    public static final long BACKOFF_COEFFICIENT_MIN = 20;
    /**
     * Growth cap: 20*4*4096 = 327680 ms; nextDelay stops multiplying once delay reaches it.
     */
    public static long Omax = BACKOFF_COEFFICIENT_MIN * 4 * 4096;
    public static long NOT_SET = -1;

    public long timestamp = NOT_SET;
    public long delay = BACKOFF_COEFFICIENT_MIN;
    /**
     * Must follow delay's initializer, since nextDelay reads it; this first call returns 20 and
     * leaves delay at 80.
     */
    public long nextAllowedTime = System.currentTimeMillis() + nextDelay();

    public boolean isBlocked() {
        long now = getTimestamp();
        if (now > nextAllowedTime) {
            nextAllowedTime = now + nextDelay();
            return false;
        }
        return true;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp != NOT_SET ? timestamp : System.currentTimeMillis();
    }

    /**
     * Returns the current delay and then grows it, so successive calls yield 20, 80, 320, 1280,
     * 5120, 20480, 81920, 327680, then 327680 forever.
     */
    public final long nextDelay() {
        long current = delay;
        if (current < Omax) {
            delay *= 4;
        }
        return current;
    }
}
