/*
 * Defines four string constants for absorb sources and two int tag values: 0 for not default
 * recommend and 1 for default recommend.
 */
package app.poi4;

public class PoiConstants {

    public static final String ABSORB_BY_NONE = "none";
    public static final String ABSORB_BY_FRONTEND = "frontend";
    public static final String ABSORB_BY_BACKEND = "backend";
    public static final String ABSORB_BY_STATION = "station";

    public static final int NOT_DEFAULT_RECOMEND_TAG = 0;
    public static final int DEFAULT_RECOMMEND_TAG = 1;
}
