package com.didi.unifylogin.base.net;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.unifylogin.base.api.BaseListenerContainer;

/**
 * Chooses the server URL for the current environment; access goes through getInstance.
 */
public class LoginUrlProvider {

    public static boolean debugEnabled;
    /** Whether the login module runs for the global (outside mainland China) app. */
    public static boolean global;


    public static LoginUrlProvider getInstance() {
        return LoginUrlProviderHolder.getInstance();
    }

    public static void setGlobal(boolean global) {
        LoginUrlProvider.global = global;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LoginUrlProvider.debugEnabled = debugEnabled;
    }

    /**
     * A base URL that the host set (LoginConfigApi.setNetBaseUrl) wins; else anything other than DEBUG or
     * PRE_RELEASE, including RELEASE, maps to the release URL.
     */
    public String getBaseUrl() {
        if (!android.text.TextUtils.isEmpty(LoginNetConstants.baseUrl)) {
            return LoginNetConstants.baseUrl;
        }
        switch (getEnvironment()) {
            case DEBUG:
                return LoginNetConstants.DEBUG_URL;
            case PRE_RELEASE:
                return LoginNetConstants.PRE_RELEASE_URL;
            default:
                return LoginNetConstants.RELEASE_URL;
        }
    }

    /**
     * The four-elements URL has no pre-release variant, so PRE_RELEASE falls through to the
     * release URL.
     */
    public String getFourElementsUrl() {
        switch (getEnvironment()) {
            case DEBUG:
                return LoginNetConstants.DEBUG_FOUR_ELEMENTS_URL;
            case RELEASE:
            default:
                return LoginNetConstants.RELEASE_FOUR_ELEMENTS_URL;
        }
    }


    /** The real-name check page, on the backend that the setting driver.backend.url names. */
    public String getRealNameAuthUrl() {
        return NetRequestManager.redirectToBackend(LoginNetConstants.REAL_NAME_AUTH_URL);
    }

    /**
     * Holder class, so the single instance is created on first use of getInstance.
     */
    public static class LoginUrlProviderHolder {
        public static final LoginUrlProvider INSTANCE = new LoginUrlProvider();

        private LoginUrlProviderHolder() {
        }

        public static LoginUrlProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Without a registered net mode listener, the environment defaults to RELEASE.
     */
    public final LoginEnvironment getEnvironment() {
        LoginNetModeListener listener = BaseListenerContainer.getNetModeListener();
        if (listener != null) {
            return listener.getEnvironment();
        }
        return LoginEnvironment.RELEASE;
    }

    private LoginUrlProvider() {

    }
}
