/*
 * A static, read-only view of the host's settings. It holds nothing itself and reads them from
 * BaseListenerContainer on each call.
 */
package com.didi.unifylogin.base.setting;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * The login module's settings that the host handed in through LoginBaseFacade.initParam.
 */
public final class LoginSetting {
    private LoginSetting() {
    }

    /** The host's provider of request parameters (app id, location, city), or null. */
    public static LoginNetParamListener getParamProvider() {
        // Read fresh on every call, so a provider set later is seen; null when the host set none.
        return BaseListenerContainer.getNetParamListener();
    }
}
