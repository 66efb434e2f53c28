/*
 * Reads TitleView's closeListener at click time, not when wired, so a listener set later still
 * hears the click; with none set, the click is ignored.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.view.View;

/**
 * The close button of a TitleView: tells its close listener.
 */
final class CloseClickListener implements View.OnClickListener {
    private final TitleView titleView;

    CloseClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.closeListener != null) {
            titleView.closeListener.onTitleViewClose();
        }
    }
}
