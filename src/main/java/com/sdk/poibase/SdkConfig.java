/*
 * Process-wide SDK constants plus one mutable static debug flag.
 */
package com.sdk.poibase;

public class SdkConfig {
    /**
     * The flag can be written directly or through setDebugMode. It is separate from DEBUG, which
     * is a fixed false.
     */
    public static boolean debugMode;

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static final boolean DEBUG = false;
    public static final String API_VERSION = "1.0.1";
    public static final String API_VERSION_102 = "1.0.2";
    public static final String CALLER_ID_DEFAULT_VALUE = "map_default";

    /**
     * CarTypeCode holds only constants, which are read as SdkConfig.CarTypeCode.NAME.
     */
    public class CarTypeCode {
        public static final int DACHE_ANYCAR = 666;
        public static final int HK_TAXI = 310;
        public static final int TW_TAXI = 362;
    }
}
