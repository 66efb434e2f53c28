/*
 * Holds one process-wide flag, volatile so that a write on one thread is seen by readers on other
 * threads.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * The key report's event popups: whether one shows now (set while an event panel is up).
 */
public final class EventDialog {

    public static volatile boolean sEventDialogShow;

    private EventDialog() {
    }
}
