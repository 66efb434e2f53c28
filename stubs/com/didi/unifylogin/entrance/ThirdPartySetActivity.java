/* Stand-in for the login SDK's third-party accounts page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class ThirdPartySetActivity extends UnavailableLoginPage {
}
