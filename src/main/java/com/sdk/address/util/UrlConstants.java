/*
 * Holds the base URLs for the common and POI services, and exposes the common one through a
 * getter.
 */
package com.sdk.address.util;

public class UrlConstants {

    public static final String COMMON_BASE_URL = "https://common.service.example";
    public static final String POI_BASE_URL = "https://poi.maps.example";

    public static String getCommonBaseUrl() {
        return COMMON_BASE_URL;
    }
}
