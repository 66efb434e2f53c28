/*
 * Stores the offset between the server's clock and the device's, taken from one server timestamp.
 */
package com.peltelin.driver.config;

/**
 * The difference between the server's clock and this device's, in milliseconds (0 until a server
 * response has told the server's time).
 */
public final class ServerTimeConfig {
    private static final ServerTimeConfig INSTANCE = new ServerTimeConfig();

    /**
     * It is volatile so that a write on a network thread is seen by readers on other threads
     * without locking.
     */
    private volatile long timeDiff;

    private ServerTimeConfig() {
    }

    public static ServerTimeConfig getInstance() {
        return INSTANCE;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setServerTime(long serverMillis) {
        // For example, a server time of 1,000,500 against a device time of 1,000,000 stores 500,
        // and adding it to the device time gives the server's time.
        timeDiff = serverMillis - System.currentTimeMillis();
    }
}
