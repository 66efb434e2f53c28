/*
 * Stand-in base of the login SDK's account pages that LoginActionApi opens (verify code, set phone,
 * password or e-mail, cancel account, business authorization, multi-factor check, third-party
 * accounts): the sign-in service they talk to can't be had here, so each page closes at once,
 * cancelled, and changes nothing.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.os.Bundle;

public class UnavailableLoginPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
