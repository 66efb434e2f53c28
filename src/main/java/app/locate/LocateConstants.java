/*
 * Holds shared constants for location and POI requests: a count limit, a validity time, three
 * request URLs and the charset used for encoding parameters.
 */
package app.locate;

public class LocateConstants {
    public static final int wifiMaxCount = 30;
    /**
     * 30 * 1000 is 30000, which is 30 seconds if read as milliseconds; the trailing l makes the
     * product a long.
     */
    public static final long LOCATE_POI_VALIDATE_TIME = 30 * 1000l;
    public static final String LOCATE_POI_URL = "https://poi.map.service.example/mapapi/locationandpoiinfo";
    public static final String LOCATE_POI_URL_IP = "https://poi.map.service.example/mapapi/locationandpoiinfo";

    public static final String LOCATE_POI_URL_OFFLINE = "https://poi.map.service.example/mapapi/locationandpoiinfo";


    public static final String paramCharset = "UTF-8";
}
