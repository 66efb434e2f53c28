/* Stand-in for the login SDK's business authorization page (see UnavailableLoginPage): it closes at once. */
package com.didi.unifylogin.entrance;

public class BizAuthorActivity extends UnavailableLoginPage {
}
