/*
 * Keeps one static int as the control panel's status, with every read and write under the class
 * lock. init and onLoginSuccess both write 0, and getStatus returns the current value.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.status;

/**
 * The home screen's control panel status, set back to its start when the driver goes online.
 */
public final class HomepageStatusManager {
    /**
     * Java zeroes a static int, so it reads 0 even before init is called.
     */
    private static int status;

    private HomepageStatusManager() {
    }

    public static synchronized void init() {
        status = 0;
    }

    public static synchronized int getStatus() {
        return status;
    }

    /** A new sign-in starts the control panel from its start as well. */
    public static synchronized void onLoginSuccess() {
        status = 0;
    }
}
