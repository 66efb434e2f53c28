/*
 * Holds the string keys used for request parameters and headers, two map type values and the
 * success error number as compile-time constants, so other code refers to them by name instead of
 * repeating literals; the nested interfaces only group the keys, and every field is implicitly
 * public, static and final.
 */
package com.didi.sdk.foundation.net;

public interface NetConstants {

    /**
     * Common constants for request params
     */
    interface CommonParams {
        String LOCATION_COUNTRY = "location_country";
        String UTC_OFFSET = "utc_offset";
        //information of terminal
        String ACCESS_KEY_ID = "access_key_id";
        String APPID = "appid";
        String APPVERSION = "appversion";
        String APPVERSIONCODE = "appversioncode";
        String DATATYPE = "datatype";
        String PLATFORM_TYPE = "platform_type";
        String OS_TYPE = "os_type";
        String PRODUCT_ID = "product_id";
        String BIZ_TYPE = "biz_type";
        String MOBILE_TYPE = "mobile_type";
        String OS = "os";
        String LANG = "lang";
        String COUNTY_ID = "county_id";
        String COMPANY_ID = "company_id";
        //user information
        String TOKEN = "token";
        String ROLE = "role";
        String MODEL = "model";
        String DEVICEID = "deviceid";
        //IMEI
        String IMEI = "imei";
        //GPS location: lat-latitude,lng-longitude
        String LATITUDE = "lat";
        String LONGITUDE = "lng";
        String MAPTYPE = "maptype";
        //channel
        String CHANNEL = "channel";
        String CITY_ID = "city_id";
        //case_id
        String CASE_ID = "case_id";
        //ddfp
        String DDFP = "ddfp";
        /**
         * MAP_TYPE and MAPTYPE are different keys ("map_type" and "maptype"), as are APP_VERSION
         * and APPVERSION, and APP_ID and APPID; they are not interchangeable.
         */
        String MAP_TYPE = "map_type";
        String OS_VERSION = "os_version";
        String APP_VERSION = "app_version";
        String APP_VERSION_CODE = "app_version_code";
        String APP_NAME = "app_name";
        String MAIN_APP_ID = "main_app_id";
        String NETWORK_TYPE = "network_type";
        String TERMINAL_ID = "terminal_id";

        String APP_ID = "app_id";
        String TICKET = "ticket";
        String ORIGIN_ID = "origin_id";
    }

    interface HeaderParams {
        /**
         * Header names are spelled apart from the parameter keys: this CITY_ID is "Cityid", not
         * the "city_id" of CommonParams.
         */
        String CITY_ID = "Cityid";
        String MIN_SYS = "Minsys";
        String TRACE_ID = "didi-header-rid";
        String OMEGA_ID = "didi-header-omgid";
    }

    //地址类型
    String MAP_TYPE_SOSO = "soso";
    String MAP_TYPE_WGS = "wgs84";

    interface ErrorNo {
        int OK = 0;
    }
}
