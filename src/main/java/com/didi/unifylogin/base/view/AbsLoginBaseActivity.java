/*
 * An abstract base that adds page closing and short toasts to AppCompatActivity. onStateChanged,
 * which LoginFragmentManager calls on it, is not defined in this class.
 */
package com.didi.unifylogin.base.view;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.unifylogin.base.view.ability.ILoginBaseActivity;

/**
 * Base of the login activities: each shows the fragment of the flow's current LoginState.
 */
public abstract class AbsLoginBaseActivity extends AppCompatActivity implements ILoginBaseActivity {

    /** Closes the login page. */
    public void finishPage() {
        finish();
    }

    public void showMessage(String message) {
        // A short toast; like any Toast, it must be shown from the main thread.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
