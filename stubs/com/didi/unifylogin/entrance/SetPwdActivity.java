/* Stand-in for the login SDK's set-password page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class SetPwdActivity extends UnavailableLoginPage {
}
