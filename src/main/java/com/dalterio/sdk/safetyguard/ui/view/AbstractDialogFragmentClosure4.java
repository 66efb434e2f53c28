package com.dalterio.sdk.safetyguard.ui.view;

/**
 * The posted dismissal: reaches DialogFragment's own dismissAllowingStateLoss.
 */
final class AbstractDialogFragmentClosure4 implements Runnable {
    final AbstractDialogFragment fragment;

    AbstractDialogFragmentClosure4(AbstractDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getFragmentManager() != null) {
            AbstractDialogFragment.access$101(fragment);
        }
    }
}
