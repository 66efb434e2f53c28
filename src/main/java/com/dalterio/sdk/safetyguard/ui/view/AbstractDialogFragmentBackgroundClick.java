/*
 * A click listener for the dimmed background that forwards every click to the fragment's
 * onTouchOutside, which decides what follows.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.view.View;

/**
 * A tap on the dimmed background counts as a touch outside the dialog.
 */
final class AbstractDialogFragmentBackgroundClick implements View.OnClickListener {
    final AbstractDialogFragment fragment;

    AbstractDialogFragmentBackgroundClick(AbstractDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTouchOutside();
    }
}
