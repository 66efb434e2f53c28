/* Stand-in for the login SDK's change-phone page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class SetPhoneActivity extends UnavailableLoginPage {
}
