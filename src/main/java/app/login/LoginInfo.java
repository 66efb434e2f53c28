/*
 * Plain holder for a single login-state flag, restricted to library use.
 */
package app.login;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginInfo {
    public boolean isLogin;
}
