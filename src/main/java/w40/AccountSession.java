/*
 * Reports login state and token, and registers listeners for authentication changes.
 */
package w40;

public interface AccountSession {

    boolean isLoggedIn();

    String getToken();

    void addAuthenticationListener(AuthenticationListener authenticationListener);

    void removeAuthenticationListener(AuthenticationListener authenticationListener);
}
