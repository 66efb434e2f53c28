/*
 * Lets the host drive the panel without knowing its views. The host shows it with an event's
 * parameters and display options, refreshes it, asks whether it is open and closes it.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import app.eventreport.EventVoteParams;

/**
 * The key report's bottom popup (an event's vote panel) as its host sees it: shown with the
 * event's parameters, refreshed, dismissed, and asked whether it is open.
 */
public interface BottomPopupDialog {

    boolean isAutoShow();

    DialogConfig getDialogConfig();

    /**
     * fullscreen, isHideNavigation and showType shape how the panel opens; extendData may carry a
     * source for the speed.
     */
    void show(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType, ExtendData extendData);

    boolean isOpen();

    void refreshData();

    void dismiss(boolean immediately);

    /** Hears that the panel of an event closed (the event's id). */
    interface ReportListener {
        void onReport(String eventId);
    }

    /** How the host lays the panel out; handed back to it as given. */
    class DialogConfig {
    }

    /** What the host adds to the panel: the car's speed now. */
    class ExtendData {
        /**
         * Null unless the host sets it.
         */
        public UpdateSpeedListener updateSpeedListener;
    }

    /** The car's speed now, or null when not known. */
    interface UpdateSpeedListener {
        Float getSpeed();
    }
}
