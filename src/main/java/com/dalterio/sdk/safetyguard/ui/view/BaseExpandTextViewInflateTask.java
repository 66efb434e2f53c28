/*
 * Runs on a worker thread for the BaseExpandTextView it fills; the inflated layout crosses to the
 * main thread through view.post.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the expand view's layout off the main thread, then adds it on the main thread, finds
 * the text view and marks the view ready.
 */
final class BaseExpandTextViewInflateTask implements Runnable {
    final BaseExpandTextView view;

    BaseExpandTextViewInflateTask(BaseExpandTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The view is passed as parent only for its layout params; attachToRoot false leaves the
        // hierarchy untouched off the main thread.
        final View content = LayoutInflater.from(view.getContext())
                .inflate(view.getLayoutResourceId(), view, false);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.addView(content);
                view.mTextView = content.findViewById(view.getTextViewResourceId());
                view.setPadding();
                // Set last, so once mIsInit is true mTextView has already been looked up and
                // padding applied.
                view.mIsInit = true;
            }
        });
    }
}
