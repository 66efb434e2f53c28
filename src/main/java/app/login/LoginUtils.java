/*
 * Empty class restricted to library use; it declares no members.
 */
package app.login;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginUtils {
}
