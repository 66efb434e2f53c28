/*
 * Picks POI and API hosts from one production flag held by a lazily made shared instance.
 * useProduction and useTest flip the flag, which DriverSourceManager does on a source-type change.
 * Each endpoint getter adds its path to getPoiHost, so all of them follow the flag together.
 */
package app.poi3;

/**
 * POI & Recommend API 服务域名配置
 */
public class PoiServerConfig {

    /**
     * Defaults to production, matching DriverSourceManager's starting Honghu mode.
     */
    public boolean productionEnabled = true;

    public static final String MAP_POI_URL = "https://map-poi.region-b.example";
    public static final String COMMON_URL = "https://common.region-b.example";
    public static final String POI_MAP_URL = "https://poi-map.region-a.example";
    public static final String API_URL = "https://api.region-a.example";

    public static PoiServerConfig instance;

    public static PoiServerConfig getInstance() {
        // Created on first use without a lock.
        if (instance == null) {
            instance = new PoiServerConfig();
        }
        return instance;
    }

    public static void useProduction() {
        getInstance().productionEnabled = true;
    }

    public static void useTest() {
        getInstance().productionEnabled = false;
    }

    /** POI 服务 Host */
    public String getPoiHost() {
        // In production mode getRecommendUrl gives POI_MAP_URL followed by "/recommend", and in
        // test mode MAP_POI_URL followed by "/recommend".
        return productionEnabled ? POI_MAP_URL : MAP_POI_URL;
    }

    /** 推荐接口完整 URL */
    public String getRecommendUrl() {
        return getPoiHost() + "/recommend";
    }

    /** 文本检索接口完整 URL */
    public String getTextSearchUrl() {
        return getPoiHost() + "/textsearch";
    }

    /** API 服务 Base URL */
    public String getApiBaseUrl() {
        return productionEnabled ? API_URL : COMMON_URL;
    }

    /** 逆地理检索接口完整 URL */
    public String getReverseGeoUrl() {
        return getPoiHost() + "/reversegeo";
    }

    public boolean isProduction() {
        return productionEnabled;
    }
}
