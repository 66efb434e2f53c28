/*
 * Receives login tracking; trackEvent calls onTrack then onEvent on a background thread, and the
 * deprecated reportError calls onError.
 */
package com.didi.thirdpartylogin.base;

import java.util.Map;

public interface ThirdPartyLoginTrackListener {

    void onError(String event, AbsThirdPartyLoginBase thirdPartyLogin);

    void onTrack(
            AbsThirdPartyLoginBase thirdPartyLogin,
            String eventName,
            String statType,
            Map<String, Object> params);

    void onEvent(AbsThirdPartyLoginBase thirdPartyLogin, String eventName, Map<String, Object> params);
}
