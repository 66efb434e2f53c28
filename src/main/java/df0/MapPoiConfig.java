/*
 * Keeps the POI service base domain in a mutable static field and switches it between two fixed
 * values.
 */
package df0;

public class MapPoiConfig {
    public static final String ALTERNATE_DOMAIN = "https://map-poi.example";

    public static final String DEFAULT_DOMAIN = "https://poi-map.example";
    public static String MAPPOI_DOMAIN = DEFAULT_DOMAIN;

    public static void useAlternateDomain() {
        MAPPOI_DOMAIN = ALTERNATE_DOMAIN;
    }

    public static void useDefaultDomain() {
        MAPPOI_DOMAIN = DEFAULT_DOMAIN;
    }
}
