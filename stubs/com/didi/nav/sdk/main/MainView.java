/*
 * Stand-in for the navigation SDK's main view (the navigation engine's screen, which can't be had
 * here): only the bottom margins of its best view and its buttons that the map card container
 * moves. A margin set with outer true is the host's own and is kept as the outer margin; one set
 * with outer false would only move the view, which is not here.
 */
package com.didi.nav.sdk.main;

public class MainView {
    private int outerBestViewBottomMargin;
    private int outerButtonBottomMargin;

    public int getOuterBestViewBottomMargin() {
        return outerBestViewBottomMargin;
    }

    public int getOuterButtonBottomMargin() {
        return outerButtonBottomMargin;
    }

    public void setBestViewBottomMargin(int margin, boolean outer) {
        if (outer) {
            outerBestViewBottomMargin = margin;
        }
    }

    public void setButtonBottomMargin(int margin, boolean outer) {
        if (outer) {
            outerButtonBottomMargin = margin;
        }
    }
}
