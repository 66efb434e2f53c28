/*
 * Tracks whether the driver source is Honghu and switches several service domains together to
 * match. setDriverSourceType turns SourceTypeHxz into the non-Honghu branch and any other value
 * into Honghu. onSourceTypeChanged then sets the flag and baseUrl, which feed getReportStatusUrl
 * and getUserLocationUrl. It also toggles map settings, PoiServerConfig, MapPoiConfig,
 * NavUrlSwitch and NavConfig in the same step. The manager starts in Honghu mode with MAP_API_URL.
 */
package app.navi.business;

import com.didi.hawiinav.outer.navigation.NavUrlSwitch;
import com.didi.map.setting.sdk.MapSettingConfig;
import com.didi.navi.outer.json.DriverRouteParamReq;

import navigation2.NavConfig;

import df0.MapPoiConfig;

import n8.MapRouterLog;

/**
 * Driver 端 服务 设置
 */
public class DriverSourceManager {

    public final static String MAP_API_URL = "https://map-api.region-a.example";

    public final static String TEST_MAP_API_URL = "https://map-api.region-b.example";

    public final static String REPORT_STATUS_PATH = "/driver/reportstatus/";

    public final static String USER_LOCATION_PATH = "/navi/v1/userlocation/";

    public final static String TAG = "BizSourceManager";

    /**
     * Starts in step with honghuEnabled being true, and only onSourceTypeChanged changes it.
     */
    public String baseUrl = MAP_API_URL;

    public boolean honghuEnabled = true;

    public static void setDriverSourceType(DriverRouteParamReq.DriverSourceType sourceType) {
        MapRouterLog.info(TAG, "setDriverSourceType, sourceType:" + sourceType);
        // Any type other than SourceTypeHxz, including null, ends up in Honghu mode.
        if (sourceType == DriverRouteParamReq.DriverSourceType.SourceTypeHxz) {
            getInstance().onSourceTypeChanged(false, "setDriverSourceType:" + sourceType);
        } else {
            getInstance().onSourceTypeChanged(true, "setDriverSourceType:" + sourceType);
        }
    }

    public static DriverSourceManager instance;

    public static DriverSourceManager getInstance() {
        if (instance == null) {
            // The null check is repeated under the lock so that a thread that waited does not
            // build a second instance.
            synchronized (DriverSourceManager.class) {
                if (instance == null) {
                    instance = new DriverSourceManager();
                }
            }
        }
        return instance;
    }

    public String getReportStatusUrl() {
        // In Honghu mode this gives MAP_API_URL followed by "/driver/reportstatus/".
        return baseUrl + REPORT_STATUS_PATH;
    }

    public boolean isHonghuEnabled() {
        return honghuEnabled;
    }

    public String getUserLocationUrl() {
        return baseUrl + USER_LOCATION_PATH;
    }

    public final void onSourceTypeChanged(boolean isHonghu, String refer) {
        MapRouterLog.info(TAG, "onSourceTypeChanged, isHonghu:" + isHonghu + ", refer:" + refer);
        honghuEnabled = isHonghu;
        // The two branches mirror each other, so every service listed moves to the same domain set
        // at once.
        if (isHonghu) {
            baseUrl = MAP_API_URL;
            MapSettingConfig.usePrimaryDomain();
            app.poi3.PoiServerConfig.useProduction();
            MapPoiConfig.usePrimaryDomain();
            NavUrlSwitch.domainToggle(false);
            // NavConfig is given SourceTypeHonghu even when setDriverSourceType received some
            // other non-Hxz type.
            NavConfig.getShared().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHonghu);
        } else {
            baseUrl = TEST_MAP_API_URL;
            MapSettingConfig.useSecondaryDomain();
            app.poi3.PoiServerConfig.useTest();
            MapPoiConfig.useSecondaryDomain();
            NavUrlSwitch.domainToggle(true);
            NavConfig.getShared().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHxz);
        }
    }
}
