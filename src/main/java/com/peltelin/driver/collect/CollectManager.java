/*
 * Keeps the driver's location-collection mode in one shared instance, along with flags for whether
 * collection started and whether its parameters were read.
 */
package com.peltelin.driver.collect;

/**
 * Location collection of the driver: its mode (online 9999, offline 10000), whether it runs, and
 * the parameters read from the config when a start-off begins.
 */
public final class CollectManager {
    public static final int MODE_ONLINE = 9999;
    public static final int MODE_OFFLINE = 10000;
    private static final CollectManager INSTANCE = new CollectManager();

    /**
     * Collection starts in offline mode until setMode changes it; setMode takes any int, not only
     * the two constants.
     */
    private int mode = MODE_OFFLINE;
    private boolean started;
    private boolean paramsReady;

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every accessor locks the single instance, so a mode written on one thread is seen by readers
     * on others.
     */
    public synchronized void start() {
        started = true;
    }

    public synchronized void initParams() {
        paramsReady = true;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized int getMode() {
        return mode;
    }
}
