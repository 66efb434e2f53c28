/*
 * Builds every passport address from one base, read from the driver.backend.url system property
 * when the class loads. It also keeps mutable host overrides as public static fields that the
 * setters overwrite.
 */
package com.didi.unifylogin.base.net;

/**
 * The passport server's addresses. They all lead to the server that the setting driver.backend.url
 * names (this machine's backend stand-in when it runs).
 */
public final class LoginNetConstants {
    /**
     * Read only when the class loads, so setting the property afterwards changes nothing. When it
     * is unset, the base is the loopback address on port 8080.
     */
    private static final String BASE = System.getProperty("driver.backend.url", "http://127.0.0.1:8080");

    public static final String DEBUG_URL = BASE + "/passport/";
    public static final String PRE_RELEASE_URL = BASE + "/passport/";
    public static final String RELEASE_URL = BASE + "/passport/";
    public static final String DEBUG_FOUR_ELEMENTS_URL = BASE + "/passport/four-elements/";
    public static final String RELEASE_FOUR_ELEMENTS_URL = BASE + "/passport/four-elements/";
    public static final String REAL_NAME_AUTH_URL = BASE + "/passport/real-name/";

    /** The host's passport address for the login requests (setBaseUrl); null keeps the environment's. */
    public static String baseUrl;
    /** The host's root and page addresses (setRootUrl, setUrl), kept as given. */
    public static String rootUrl;
    public static String url;

    /**
     * Overwrites any earlier value; null falls back to the environment's address, as the field's
     * rule says.
     */
    public static void setBaseUrl(String baseUrl) {
        LoginNetConstants.baseUrl = baseUrl;
    }

    public static void setRootUrl(String rootUrl) {
        LoginNetConstants.rootUrl = rootUrl;
    }

    public static void setUrl(String url) {
        LoginNetConstants.url = url;
    }

    private LoginNetConstants() {
    }
}
