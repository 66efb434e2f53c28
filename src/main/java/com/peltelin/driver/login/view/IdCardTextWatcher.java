/*
 * Updates the activity's nextButton after each edit of the ID field; the two earlier hooks do
 * nothing.
 */
package com.peltelin.driver.login.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the next button's state with the ID field: selected (not ready) while it is empty.
 */
final class IdCardTextWatcher implements TextWatcher {
    private final ValidateIdCardActivity activity;

    IdCardTextWatcher(ValidateIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness counts: typing one character clears selected, and deleting the last one
        // sets it again.
        activity.nextButton.setSelected(s.length() == 0);
    }
}
