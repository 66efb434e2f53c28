/*
 * Callback receiving an AuthenticationChangeEvent whenever authentication state changes.
 */
package w40;

import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;

public interface AuthenticationListener {

    void onAuthenticationChanged(AuthenticationChangeEvent event);
}
