/*
 * Callbacks the card guide screen invokes when its read or back button is tapped.
 */
package com.didi.safety.onesdk.business;

/**
 * The page behind a card guide screen: what its read and back buttons ask of it.
 */
public interface CapturePresenter {
    void onReadClick();

    void onBackClick();
}
