/* Stand-in for the login SDK's multi-factor check page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class MultiFactorAuthActivity extends UnavailableLoginPage {
}
