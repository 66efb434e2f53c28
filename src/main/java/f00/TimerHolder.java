/*
 * Shares one timer state: the eagerly built INSTANCE is the only object, and stop zeroes its start
 * time under the instance lock.
 */
package f00;

/**
 * The running collection's timer, stopped when the collection ends.
 */
public final class TimerHolder {

    private static final TimerHolder INSTANCE = new TimerHolder();

    private long startTime;

    private TimerHolder() {
    }

    public static TimerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void stop() {
        startTime = 0;
    }
}
