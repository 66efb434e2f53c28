/* Stand-in for the login SDK's verify-code page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class VerifyCodeActivity extends UnavailableLoginPage {
}
