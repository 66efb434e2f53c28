package com.didichuxing.security.ocr;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * Stand-in for the OCR SDK's detection host (the screen a detection presenter drives): its session
 * (the card being captured, the step sounds) and the tip it shows. Only the members the app calls.
 */
public interface DetectionHost {
    Session getSession();

    /** Shows a tip over the detection frame; 0 keeps it until the next one. */
    void showTip(String tip, int duration);

    /** The capture session: the card's configuration and its sounds. */
    interface Session {
        GuideResponseResult.Card getCardConfig();

        void playSound(String assetName);
    }
}
