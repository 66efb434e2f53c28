/*
 * Callback pair that PrivacyDialog invokes for its two link views.
 */
package com.peltelin.driver.ui;

public interface SpeakCallback {
    void onLinkClick();
    void onStart();
}
