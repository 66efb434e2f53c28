/* Stand-in for the login SDK's cancel-account page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class CancelActivity extends UnavailableLoginPage {
}
