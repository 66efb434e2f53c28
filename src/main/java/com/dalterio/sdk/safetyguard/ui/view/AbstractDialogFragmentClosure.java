package com.dalterio.sdk.safetyguard.ui.view;

import android.view.View;

/**
 * A tap on the dimmed background counts as a touch outside the dialog.
 */
final class AbstractDialogFragmentClosure implements View.OnClickListener {
    final AbstractDialogFragment fragment;

    AbstractDialogFragmentClosure(AbstractDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTouchOutside();
    }
}
