/*
 * Bit helpers for the home refresh. ALL is 2+4+8+32+64+512 = 622, so hasFlag(622, 16) is false.
 * hasFlag is true when any bit of its argument overlaps the flags.
 */
package com.peltelin.driver.home;

/**
 * The parts of the home page that one refresh asks for, one bit each: 2 and 4 the header (title
 * and page list), 8 the city and the dialog and reward cards, 32 the hot map, 64 the rewards and
 * banner, 512 the driver's place; and whether the page list came at least once.
 */
public final class HomePageFlags {
    public static final int ALL = 2 | 4 | 8 | 32 | 64 | 512;

    /**
     * Volatile, so a write through setRefreshed is seen by other threads.
     */
    private static volatile boolean refreshed;

    private HomePageFlags() {
    }

    public static boolean hasFlag(int flags, int bit) {
        return (flags & bit) != 0;
    }

    public static void setRefreshed(boolean value) {
        refreshed = value;
    }
}
