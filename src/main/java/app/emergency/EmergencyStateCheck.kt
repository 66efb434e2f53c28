/*
 * Decides whether the emergency policy applies. It returns true when the app context is blocked,
 * or when serving is enabled for a non-emergency request, or when the app is offline and the
 * context is not ready.
 */
package app.emergency

import com.didi.sdk.business.api.AppContextApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.tools.utils.state.StateChecker
import policy.EmergencyPolicy.EmergencyPolicyBase
import app.serving.ServingDelegate

class EmergencyStateCheck : EmergencyPolicyBase() {
    override fun check(isEmergencyType: Boolean): Boolean {
        if (StateChecker.isBlocked(AppContextApi.getInstance().appContext)) {
            return true
        }
        // Emergency-type calls skip this serving check and fall through to the online and
        // readiness test.
        if (ServingDelegate.getInstance()
                .isEnabled() && !isEmergencyType
        ) {
            return true
        }
        // Only true when offline and the context check also fails
        return !OnlineStateBusinessService.getInstance()
            .isOnline() && !StateChecker.isReady(AppContextApi.getInstance().appContext)
    }
}
