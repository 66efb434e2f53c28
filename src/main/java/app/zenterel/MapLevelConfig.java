/*
 * Computes map zoom levels, adsorb rates and a fold-strategy flag, most of them from Apollo
 * toggles fetched with Apollo.fiftyninendqqf on every call. When a toggle's fiftynineiwnxg() is
 * true, the value is read through fiftyninebiqhij().fiftynineeokcbje; otherwise a fixed constant
 * is returned. getAdosorbRate uses no toggle and depends only on the drag count.
 */
package app.zenterel;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 地图级别及吸附比例配置, 通过Apollo开关获取
 */
public class MapLevelConfig {

    public static final String TAG = "fiftynineiwnxg";

    public static final String NORMAL_MAP_LEVEL_PARAM = "normal_maplevel";
    public static final float DEFAULT_LEVEL = 17f;
    public static final String MIN_MAP_LEVEL_PARAM = "min_maplevel";
    public static final float MIN_LEVEL_VAL = 14f;

    public static final String END_COLLISION_LEVEL_PARAM = "show_poi_maplevel";
    public static final float END_COLLISION_MIN_LEVEL_VAL = 15f;

    public static final float DEFAULT_ADSORB_RATE = 0.05f;

    /**
     * 根据来源获取最佳视野地图级别
     *
     * @param fromWhere 级别的来源
     */
    public static float getBestViewLevel(String fromWhere) {
        if (TextUtils.isEmpty(fromWhere)) {
            return DEFAULT_LEVEL;
        }
        float lvl = DEFAULT_LEVEL;
        IToggle switchParams = Apollo.fiftyninendqqf("map_dropoff_confirm_bestview_maplevel_Android");

        if (switchParams.fiftynineiwnxg()) {
            // fromWhere itself is the parameter key; its default is 17 for "normal_maplevel" in
            // any case and 14 for any other source, the same values returned when the toggle is
            // off. Example: toggle off and fromWhere "min_maplevel" gives 14.
            float configVal = switchParams.fiftyninebiqhij().fiftynineeokcbje(fromWhere, NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(fromWhere) ? DEFAULT_LEVEL : MIN_LEVEL_VAL);
            return configVal;
        } else {
            lvl = NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(fromWhere) ? DEFAULT_LEVEL : MIN_LEVEL_VAL;
        }

        return lvl;
    }

    /**
     * Map避让最小级别
     */
    public static float getOverlayLevel() {
        IToggle switchParams = Apollo.fiftyninendqqf("map_dropoff_confirm_overlay_maplevel_Android");
        float overLay = END_COLLISION_MIN_LEVEL_VAL;
        if (switchParams.fiftynineiwnxg()) {
            overLay = switchParams.fiftyninebiqhij().fiftynineeokcbje(END_COLLISION_LEVEL_PARAM, END_COLLISION_MIN_LEVEL_VAL);
        }
        return overLay;
    }

    /**
     * No drags gives 0.05; one or more drags, and also a negative count, gives 0.01.
     */
    public static float getAdosorbRate(int mapdragTimes) {
        float adsorbRate;

        if (mapdragTimes == 0) {
            adsorbRate = DEFAULT_ADSORB_RATE;
        } else {
            adsorbRate = 0.01f;
        }
        ZenteRelHelper.logDebug(TAG, "getAdosorbRate =" + "--nearestRate=" + adsorbRate + "--mapdragTimes=" + mapdragTimes);
        return adsorbRate;
    }

    public static float getSyncDepartureAdsorbRate(int mapdragTimes) {
        IToggle toggle = Apollo.fiftyninendqqf("map_alter_pickup_point_510");
        float ADSORB_RATE;
        if (toggle.fiftynineiwnxg()) {
            // With the toggle on, 0 drags reads max_range, 1 reads middle_range and more than 1
            // reads min_range, each with a string default parsed by Float.parseFloat, so a
            // non-numeric config value throws NumberFormatException. A negative count falls back
            // to 0.05.
            if (mapdragTimes == 0) {
                ADSORB_RATE = Float.parseFloat(toggle.fiftyninebiqhij().fiftynineeokcbje("max_range", "0.05"));
            } else if (mapdragTimes == 1) {
                ADSORB_RATE = Float.parseFloat(toggle.fiftyninebiqhij().fiftynineeokcbje("middle_range", "0.01"));
            } else if (mapdragTimes > 1) {
                ADSORB_RATE = Float.parseFloat(toggle.fiftyninebiqhij().fiftynineeokcbje("min_range", "0.00"));
            } else {
                ADSORB_RATE = DEFAULT_ADSORB_RATE;
            }
        } else {
            ADSORB_RATE = DEFAULT_ADSORB_RATE;
        }


        // fiftynineiwnxg() is queried again here, so the logged toggle state can differ from the
        // one that chose the rate if the toggle changes in between.
        ZenteRelHelper.logDebug(TAG, "getSyncDepartureAdosorbRate-toggle.allow()=" + toggle.fiftynineiwnxg()
                + "--nearestRate=" + ADSORB_RATE + "--mapdragTimes=" + mapdragTimes);
        return ADSORB_RATE;
    }

    public static boolean isFoldStrategyEnabled() {
        IToggle toggleFoldStrategy = Apollo.fiftyninendqqf("roam_mapPickUpTitle_foldStrategy");

        return toggleFoldStrategy.fiftynineiwnxg();
    }

}
