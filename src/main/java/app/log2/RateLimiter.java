/*
 * Tracks a retry deadline that moves further away each time it passes: tryAcquire returns false
 * and sets a new deadline once the current one is over, else true. now reads the system clock
 * unless an override other than -1 is set.
 */
package app.log2;

/**
 * 一个退避限制器，每次截止时间过后，下一次的间隔乘以 4，直到达到上限。
 */
public final class RateLimiter {

    // 初始间隔
    public static final long INITIAL_BACKOFF_IN_MILLIS = 20L;
    // 间隔增长到此值后不再增长
    public static final long MAX_BACKOFF_IN_MILLIS = 327680L;
    // 不设置当前时间占位
    public static final long NO_DEADLINE = -1L;

    // 下一次截止时间使用的间隔
    public long nextBackoffInMillis = INITIAL_BACKOFF_IN_MILLIS;
    // 下一次截止时间
    public long nextDeadline;
    // 当前时间的占位
    public long currentTimeMillisOverride = NO_DEADLINE;

    public RateLimiter() {
        super();
        // The first deadline is 20 ms ahead, and the next interval becomes 80.
        nextDeadline = System.currentTimeMillis() + nextBackoff();
    }

    // 截止时间已过时推进下一次截止时间并返回 false，否则返回 true
    public boolean tryAcquire() {
        long currentTimeMillis = now();
        if (currentTimeMillis > nextDeadline) {
            nextDeadline = currentTimeMillis + nextBackoff();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置当前时间的占位
     */
    public void setCurrentTimeOverride(long currentTimeMillisOverride) {
        this.currentTimeMillisOverride = currentTimeMillisOverride;
    }

    public final long now() {
        return (currentTimeMillisOverride == NO_DEADLINE)
                ? System.currentTimeMillis()
                : currentTimeMillisOverride;
    }

    public final long nextBackoff() {
        long result = nextBackoffInMillis;
        // Intervals run 20, 80, 320, … 81920, 327680 and then stay at 327680.
        if (nextBackoffInMillis < MAX_BACKOFF_IN_MILLIS) {
            nextBackoffInMillis = nextBackoffInMillis * 4;
        }
        return result;
    }
}
