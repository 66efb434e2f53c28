/* Stand-in for the login SDK's set-e-mail page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class SetEmailActivity extends UnavailableLoginPage {
}
