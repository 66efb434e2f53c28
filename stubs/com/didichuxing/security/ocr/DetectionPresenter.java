package com.didichuxing.security.ocr;

/**
 * Stand-in for the OCR SDK's detection presenter: it keeps its host; the SDK's flow calls the step
 * sound and placement hint hooks at each step, which a page's presenter overrides (none here).
 */
public class DetectionPresenter {
    public DetectionHost host;

    public DetectionPresenter(DetectionHost host) {
        this.host = host;
    }

    public void playStepSound() {
    }

    public void showPlacementHint() {
    }
}
