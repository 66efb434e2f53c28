/*
 * The control panel view's contract. Its four default methods only forward to abstract ones:
 * showOnlineState goes to showEndOff, showOfflineState to showStartOff, refreshListenButton to
 * resumeListening, and showStartCarRequest to clickStartOff. An implementation therefore has to
 * supply only the abstract set, and callers can use either name for the same step.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/**
 * The home screen's control panel: the start-off (go online) and end-off (go offline) buttons and
 * the listening button shown while online.
 */
public interface ControlPanelView {
    View getView();

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void animateToEndOff();

    void showEndOff();

    void setShowModeChange(boolean flag);

    void showStartOff();

    void initLayout();

    void markStartOff();

    void clickEndOff();

    void clickStartOff();

    void refreshLayout();

    void pauseListening();

    void resumeListening();

    void setListeningInfo(String bubbleText, int currentShowCursor);

    void setListeningTxt(String txt);

    void setDriverRegisterStatus(boolean isPass);

    /** Online: the end-off side shows. */
    default void showOnlineState() {
        showEndOff();
    }

    /** Offline (also when the connection is lost): the start-off side shows. */
    default void showOfflineState() {
        showStartOff();
    }

    /**
     * Refreshing the listen button is nothing more than resuming listening; an implementation that
     * needs a redraw here has to override this default.
     */
    default void refreshListenButton() {
        resumeListening();
    }

    /** A request to go online (not from the panel's button) goes through the start-off button. */
    default void showStartCarRequest() {
        clickStartOff();
    }
}
