/*
 * A Runnable meant to be posted; when it runs, a fragment whose manager is already gone is left
 * alone instead of being dismissed.
 */
package com.dalterio.sdk.safetyguard.ui.view;

/**
 * The posted dismissal: reaches DialogFragment's own dismissAllowingStateLoss.
 */
final class AbstractDialogFragmentDeferredDismiss implements Runnable {
    final AbstractDialogFragment fragment;

    AbstractDialogFragmentDeferredDismiss(AbstractDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getFragmentManager() != null) {
            AbstractDialogFragment.superDismiss(fragment);
        }
    }
}
