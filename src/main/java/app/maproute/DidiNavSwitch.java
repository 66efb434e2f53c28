/*
 * Picks a map vendor and a few navigation settings from the running process name and Apollo
 * toggles. selectVendor asks ProcessUtil for the process name of the application context and walks
 * a fixed if/else chain, where the first matching name wins. Some branches consult a toggle, and
 * when nothing matches it falls back to the caller's vendor, or DIDI if that is null. The other
 * methods read toggle values directly, and shouldShowGoogleTile does so only in the passenger
 * process. Nothing is cached, so each call re-reads the process name and toggles.
 */
package app.maproute;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import process.ProcessUtil;

/**
 * Map vendor rules chosen by the running app's process name and Apollo toggles.
 */
public class DidiNavSwitch {

    /**
     * Process and package names that selectVendor compares against the running process name,
     * mostly with exact string equality.
     */
    public static final String didiName = "didi";
    public static final String didiProviderPackage = "com.didichuxing.provider";
    public static final String didiGlobalName = "didiglobal";
    public static final String app99PaxPackage = "com.app99.pax";
    public static final String app99DriverPackage = "com.app99.driver";
    public static final String tencentName = "tencent";

    public static final String didiGlobalDriverPackage = "com.didiglobal.driver";

    public static final String didiGlobalDriverAuPackage = "com.didiglobal.driver.au";

    public static final String mapRouterDemoPackage = "com.didichuxing.map.maprouter.demo";
    public static final String mapRouterDemoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    public static final String mapRouterDemoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    public static final String mapRouterDemoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    public static final String mapRouterDemoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";

    public static final String gsuiPackage = "com.sdu.didi.gsui";
    public static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    public static final String gsuiHkPackage = "com.sdu.didi.gsui.hk";
    public static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";

    public static final String psngerPackage = "com.sdu.didi.psnger";

    /**
     * Apollo toggle names and parameter keys; the methods below look each one up by name on every
     * call.
     */
    public static final String hwiNaviFeatureToggle = "didimap_android_hwi_navi_feature_toggle";
    public static final String hwiNaviBobaoToggle = "didimap_android_hwi_navi_bobao_toggle";
    public static final String naviFeatureKey = "NAVI_FEATURE";

    public static final String passengerMapTypeToggle = "didimap_android_passenger_maptype_toggle";
    public static final String mapTypeToggle = "didimap_android_map_type_toggle";
    public static final String mapTypeKey = "map_type";
    public static final String hawaiiShowGoogleTileToggle = "hawaii_show_google_tile_toggle";

    public static final String psgerNewMapTypeToggle = "didimap_android_psger_new_maptype_toggle";
    public static final String newMapTypeToggle = "didimap_android_new_map_type_toggle";
    public static final String sofaDriverDidiMapName = "sofa_driver_didi_map";

    public static final String shareTrackPackage = "com.didi.sharetrack";

    /**
     * Returns the NAVI_FEATURE value from the toggle's fiftyninebiqhij() result, passing the empty
     * string as the second argument, only when fiftynineiwnxg() is true; otherwise it returns the
     * empty string.
     */
    public static String getNaviFeature() {
        final IToggle toggle = Apollo.fiftyninendqqf(hwiNaviFeatureToggle);
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje(naviFeatureKey, "");
        }
        return "";
    }

    /**
     * Reports the map-type toggle's fiftynineiwnxg() value as read on this call.
     */
    public static boolean isMapTypeToggleEnabled() {
        final IToggle toggle = Apollo.fiftyninendqqf(mapTypeToggle);
        return toggle.fiftynineiwnxg();
    }

    public static boolean alwaysEnabled() {
        return true;
    }

    /**
     * Branches are tested top to bottom and the first matching process name decides. A null
     * context or null application context leaves processName empty, which matches no branch, so
     * the result comes from the final fallback. Example: a null context with a null originalVendor
     * gives DIDI, and a null context with GOOGLE gives GOOGLE.
     */
    public static MapVendor selectVendor(MapVendor originalVendor, Context context) {
        String processName = "";
        if (context != null && context.getApplicationContext() != null) {
            processName = ProcessUtil.getProcessName(context.getApplicationContext());
        }

        // The passenger process ignores toggles: GOOGLE stays GOOGLE, and every other original
        // vendor, including null, becomes DIDI.
        if (processName.equals(psngerPackage)) {
            if (originalVendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            }

            if (originalVendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            } else {
                return MapVendor.DIDI;
            }
        } else if (processName.equals(gsuiPackage)) {
            // In the gsui process the caller's vendor is ignored; the new-map-type toggle alone
            // gives TENCENT when fiftynineiwnxg() is true and DIDI otherwise.
            final IToggle mapToggle = Apollo.fiftyninendqqf(newMapTypeToggle);
            return mapToggle.fiftynineiwnxg() ? MapVendor.TENCENT : MapVendor.DIDI;

        } else if (didiProviderPackage.equals(processName)) {
            final IToggle sofaToggle = Apollo.fiftyninendqqf(sofaDriverDidiMapName);
            // toggle off falls through to the caller's vendor
            if (sofaToggle.fiftynineiwnxg()) {
                return MapVendor.DIDI;
            }
        } else if (app99PaxPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (app99DriverPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (gsuiTwPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (mapRouterDemoPackage.equals(processName)) {
            return MapVendor.DIDI;
        } else if (gsuiJpPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (gsuiHkPackage.equals(processName)) {
            return MapVendor.DIDI;
        } else if (mapRouterDemoPackage.equals(processName)) {
            return MapVendor.DIDI;
        } else if (mapRouterDemoTwPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (mapRouterDemoJpPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (mapRouterDemoHkPackage.equals(processName)) {
            return MapVendor.DIDI;
        } else if (didiGlobalDriverPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (mapRouterDemoGlobalPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (didiGlobalDriverAuPackage.equals(processName)) {
            return MapVendor.GOOGLE;
        } else if (didiGlobalName.indexOf(processName) > 0) {
            return MapVendor.GOOGLE;
        } else if (shareTrackPackage.equals(processName)) {
            return MapVendor.DIDI;
        }

        // This is the fallback for unmatched processes and for the provider process when its
        // toggle check fails. A null originalVendor is replaced by DIDI, so selectVendor never
        // returns null.
        return originalVendor == null ? MapVendor.DIDI : originalVendor;
    }

    /**
     * Only the passenger process can yield true, and only through the tile toggle from
     * Apollo.fiftyninedybylz, which is called with true as its second argument. A null context or
     * any other process returns false without consulting Apollo.
     */
    public static boolean shouldShowGoogleTile(Context context) {
        if (context == null) {
            return false;
        }
        String processName = "";
        if (context.getApplicationContext() != null) {
            processName = ProcessUtil.getProcessName(context.getApplicationContext());
        }

        if (processName.equals(psngerPackage)) {
            final IToggle toggle = Apollo.fiftyninedybylz(hawaiiShowGoogleTileToggle, true);
            return toggle.fiftynineiwnxg();
        }
        return false;
    }
}
