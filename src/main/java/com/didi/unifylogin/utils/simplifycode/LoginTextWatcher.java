/*
 * Leaves afterTextChanged abstract, so each subclass must write it, while the two other
 * TextWatcher calls do nothing.
 */
package com.didi.unifylogin.utils.simplifycode;

import android.text.TextWatcher;

/**
 * A TextWatcher for the login pages, which only need afterTextChanged.
 */
public abstract class LoginTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
